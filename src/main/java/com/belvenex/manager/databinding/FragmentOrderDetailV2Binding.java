/*
 * Holds typed references to a screen's coordinator, app bar, collapsing toolbar and toolbar,
 * looked up once from an already inflated view. bind checks the root's layout tag before
 * constructing. The constructor maps the views by array index and then sets dirty bit 2 and
 * requests a rebind. With no variables in this layout, setVariable rejects every id and
 * executeBindings only clears the dirty flags, so hasPendingBindings turns false after the first
 * rebind.
 */
package com.belvenex.manager.databinding;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

import com.belvenex.manager.R;

public final class FragmentOrderDetailV2Binding extends android.databinding.ViewDataBinding {

  private static final android.databinding.ViewDataBinding.IncludedLayouts includes;
  private static final SparseIntArray sViewsWithIds;
  public final AppBarLayout appBar;
  public final CollapsingToolbarLayout collapsingToolbar;
  public final CoordinatorLayout coordinator;
  private long mDirtyFlags;
  public final Toolbar toolbar;

  private FragmentOrderDetailV2Binding(View paramView) {
    super(null, paramView, 0);
    this.mDirtyFlags = -1L;
    // mapBindings fills a 4-slot array: slot 0 holds the coordinator root and slots 1 to 3 hold
    // the views whose ids are registered in the static block.
    Object[] arrayOfObject = mapBindings(null, paramView, 4, includes, sViewsWithIds);
    this.appBar = (AppBarLayout) arrayOfObject[1];
    this.collapsingToolbar = (CollapsingToolbarLayout) arrayOfObject[2];
    this.coordinator = (CoordinatorLayout) arrayOfObject[0];
    this.coordinator.setTag(null);
    this.toolbar = (Toolbar) arrayOfObject[3];
    setRootTag(paramView);
    synchronized (this) {
      // Bit 2 is the value invalidateAll also writes; while it is set, hasPendingBindings reports
      // true until executeBindings clears it.
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }

  public static FragmentOrderDetailV2Binding bind(View paramView) {
    // A view inflated from any other layout carries a different tag, so it is rejected with a
    // RuntimeException instead of being cast to the wrong widgets.
    if (!"layout/fragment_order_detail_v2_0".equals(paramView.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + paramView.getTag());
    }
    return new FragmentOrderDetailV2Binding(paramView);
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      boolean bool;
      if (this.mDirtyFlags != 0L) {
        bool = true;
      } else {
        bool = false;
      }
      return bool;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object paramObject) {
    // This layout declares no variables, so every id is reported as unhandled.
    return false;
  }

  @Override
  protected boolean onFieldChange(int paramInt1, Object object, int paramInt2) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0L;
    }
  }

  static {
    includes = null;
    sViewsWithIds = new SparseIntArray();
    // Each number is the array slot that mapBindings writes the view into, matching the casts in
    // the constructor.
    sViewsWithIds.put(R.id.appbar, 1);
    sViewsWithIds.put(R.id.collapsing_toolbar, 2);
    sViewsWithIds.put(R.id.toolbar, 3);
  }
}
