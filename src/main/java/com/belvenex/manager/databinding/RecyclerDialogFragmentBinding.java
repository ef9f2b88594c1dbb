/*
 * Holds the views of a dialog layout whose root includes a confirm section bound by
 * IncludeDialogConfirmV2Binding, plus a RecyclerView2 and two error text views looked up by id.
 * Its only variable is a BindingCallback, which executeBindings forwards to the included binding
 * as its handler. Invalidation and pending checks pass down to that child, so both bindings update
 * together.
 */
package com.belvenex.manager.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvenex.manager.R;
import com.belvenex.manager.binding.BindingCallback;

public final class RecyclerDialogFragmentBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are five binding slots. The root is slot 0, the include fills slot 1, and the
        // id-mapped views fill slots 2 to 4 as listed below.
        sIncludes =
                new android.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"include_dialog_confirm_v2"},
            new int[] {1},
            new int[] {R.layout.include_dialog_confirm_v2});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.error1, 3);
        sViewsWithIds.put(R.id.error2, 4);
    }
    // views
    public final com.belvenex.manager.databinding.IncludeDialogConfirmV2Binding dialogConfirm;
    public final android.widget.TextView error1;
    public final android.widget.TextView error2;
    private final android.widget.LinearLayout rootLayout;
    public final com.belvenex.common.utils.RecyclerView2 recyclerView;
    // variables
    private BindingCallback viewModel;
    /**
     * Bit 0x1 marks a new viewModel and 0x4 a full invalidation; the 0x5 mask covers either.
     */
    private long mDirtyFlags = -1L;

    private RecyclerDialogFragmentBinding(android.view.View root) {
        super(null, root, 0);
        final Object[] bindings = mapBindings(null, root, 5, sIncludes, sViewsWithIds);
        this.dialogConfirm = (com.belvenex.manager.databinding.IncludeDialogConfirmV2Binding) bindings[1];
        this.error1 = (android.widget.TextView) bindings[3];
        this.error2 = (android.widget.TextView) bindings[4];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (com.belvenex.common.utils.RecyclerView2) bindings[2];
        setRootTag(root);
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The included binding gets its own full pass, so its views are bound alongside this
        // binding's first pass.
        dialogConfirm.invalidateAll();
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        dialogConfirm.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here.
        if (dialogConfirm.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted through this generic path, so the handler must be supplied
        // through setViewModel.
        return false;
    }

    public void setViewModel(BindingCallback viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingCallback viewModel = this.viewModel;
        if ((dirtyFlags & 0x5L) != 0) {
            // The viewModel is passed on as it is, null included, whenever it or a full
            // invalidation is pending.
            this.dialogConfirm.setHandler(viewModel);
        }
        // This runs on every pass, not only when bits are set, so the child's own pending changes
        // are flushed together with this binding's pass.
        dialogConfirm.executePendingBindings();
    }

    public static RecyclerDialogFragmentBinding inflate(LayoutInflater inflater, ViewGroup root) {
        // attachToRoot is false, so the caller must add the returned root view to a parent itself.
        return (RecyclerDialogFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.recycler_dialog_fragment, root, false);
    }

    public static RecyclerDialogFragmentBinding bind(View view) {
        // Only a view tagged with this layout's marker string is accepted; any other tag throws.
        if (!"layout/recycler_dialog_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerDialogFragmentBinding(view);
    }
}
