/*
 * Gives typed access to the driver list screen: the app bar, toolbar, list and action button. The
 * layout declares no variables, so setVariable() rejects every id and executeBindings() only
 * clears the flags. Beyond view lookup, the binding only tracks whether a bind is pending.
 */
package com.belvenex.manager.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvenex.common.utils.RecyclerView2;
import com.belvenex.manager.R;

public final class FragmentDriverListBinding extends ViewDataBinding {
  private static final IncludedLayouts includes = null;
  /**
   * Maps the ids of the untagged toolbar, list and button to slots 2 to 4.
   */
  private static final SparseIntArray viewsWithIds;
  public final AppBarLayout appBar;
  public final FloatingActionButton fab;
  public final CoordinatorLayout coordinator;
  public final RecyclerView2 recyclerView;
  public final Toolbar toolbar;
  private long dirtyFlags = -1L;
  
  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.toolbar, 2);
    viewsWithIds.put(R.id.recycler_view, 3);
    viewsWithIds.put(R.id.fab, 4);
  }
  private FragmentDriverListBinding(View root) {
    super(null, root, 0);
    // Slots 0 and 1 come from binding tags, which are cleared below; the id-mapped views are left
    // untouched.
    final Object[] bindings = mapBindings(null, root, 5, includes, viewsWithIds);
    this.appBar = (AppBarLayout) bindings[1];
    this.appBar.setTag(null);
    this.fab = (FloatingActionButton) bindings[4];
    this.coordinator = (CoordinatorLayout) bindings[0];
    this.coordinator.setTag(null);
    this.recyclerView = (RecyclerView2) bindings[3];
    this.toolbar = (Toolbar) bindings[2];
    setRootTag(root);
    // Invalidate
    synchronized (this) {
      // 0x2 is the first-bind bit; executeBindings() only clears it.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }
  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True only from construction or invalidateAll() until the next executeBindings().
    synchronized (this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, Object variable) {
      // false tells the caller that this layout has no variable with that id.
      return false;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
  public static FragmentDriverListBinding inflate(LayoutInflater inflater, ViewGroup root) {
      // The view is not attached to root; root only supplies layout parameters.
      return (FragmentDriverListBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_driver_list, root, false);
  }
  public static FragmentDriverListBinding bind(View view) {
    // the root view must carry this layout's tag
        if (!"layout/fragment_driver_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDriverListBinding(view);
  }
}
