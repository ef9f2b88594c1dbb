/*
 * Binds the main activity layout: a drawer layout at the root, holding an action-message frame, a
 * content container and a navigation view. The layout has no bound variables, so setVariable
 * always returns false and executeBindings only clears the dirty flags. bind() checks the root's
 * layout tag before building the binding, and the constructor requests one initial rebind pass.
 */
package com.belvenex.manager.databinding;

import android.view.View;

import com.belvenex.manager.R;

public final class ActivityMainBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slot 0 is the root, which needs no id entry.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_message, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.navigation_drawer, 3);
    }
    // views
    public final android.widget.FrameLayout actionMessage;
    public final android.widget.FrameLayout container;
    public final android.support.design.widget.NavigationView navigationView;
    public final android.support.v4.widget.DrawerLayout drawerLayout;

    private ActivityMainBinding(View root) {
        super(null, root, 0);
        // Four slots: 0 is the root drawer, and 1 to 3 come from the id map.
        final Object[] bindings = mapBindings(null, root, 4, sIncludes, sViewsWithIds);
        this.actionMessage = (android.widget.FrameLayout) bindings[1];
        this.container = (android.widget.FrameLayout) bindings[2];
        this.drawerLayout = (android.support.v4.widget.DrawerLayout) bindings[0];
        // Clears the layout tag that bind() checked, before setRootTag stores this binding on the
        // root.
        this.drawerLayout.setTag(null);
        this.navigationView = (android.support.design.widget.NavigationView) bindings[3];
        setRootTag(root);
        synchronized(this) {
                // Marks the single initial-pass bit so the first requestRebind() call runs executeBindings() once.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value counts as pending in hasPendingBindings(), so this single bit
            // forces one more pass.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
                // With no variables there is nothing to read or write; the pass only marks the
                // binding clean.
                dirtyFlags = 0;
        }
    }

    public static ActivityMainBinding bind(android.view.View view) {
        // A view inflated from any other layout, or one with no tag, throws before any cast runs.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(view);
    }

    /**
     * Starts with every bit set; the constructor narrows it to 0x1 before the first rebind.
     */
    private long dirtyFlags = 0xffffffffffffffffL;
}
