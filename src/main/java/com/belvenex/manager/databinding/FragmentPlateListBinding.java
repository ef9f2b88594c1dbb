/*
 * Holds typed references to a list screen's coordinator, app bar, toolbar and floating action
 * button. It is created either by bind, which checks the root's layout tag, or by inflate, which
 * inflates the layout through DataBindingUtil. The constructor maps the views by array index, sets
 * dirty bit 2 and requests a rebind. With no variables, setVariable rejects every id and
 * executeBindings only clears the flags, so the binding is idle after the first frame.
 */
package com.belvenex.manager.databinding;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvenex.manager.R;

public final class FragmentPlateListBinding extends android.databinding.ViewDataBinding {

  private static final android.databinding.ViewDataBinding.IncludedLayouts includes;
  private static final SparseIntArray sViewsWithIds;
  public final AppBarLayout appBar;
  public final CoordinatorLayout coordinator;
  public final FloatingActionButton fab;
  private long mDirtyFlags;
  public final Toolbar toolbar;

  private FragmentPlateListBinding(View paramView) {
    super(null, paramView, 0);
    this.mDirtyFlags = -1L;
    // The array has four slots. toolbar and fab are located through the id map below, and the
    // coordinator and app bar, in slots 0 and 1, have their tags cleared after mapping.
    Object[] arrayOfObject = mapBindings(null, paramView, 4, includes, sViewsWithIds);
    this.appBar = (AppBarLayout) arrayOfObject[1];
    this.appBar.setTag(null);
    this.fab = (FloatingActionButton) arrayOfObject[3];
    this.coordinator = (CoordinatorLayout) arrayOfObject[0];
    this.coordinator.setTag(null);
    this.toolbar = (Toolbar) arrayOfObject[2];
    setRootTag(paramView);
    synchronized (this) {
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }

  public static FragmentPlateListBinding bind(View paramView) {
    // A root from any other layout carries a different tag and is rejected with a
    // RuntimeException.
    if (!"layout/fragment_plate_list_0".equals(paramView.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + paramView.getTag());
    }
    return new FragmentPlateListBinding(paramView);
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

  public static FragmentPlateListBinding inflate(LayoutInflater paramLayoutInflater,
      ViewGroup paramViewGroup) {
    // attachToRoot is false, so the parent only supplies layout parameters and the caller must add
    // the returned root view itself.
    return (FragmentPlateListBinding) android.databinding.DataBindingUtil.inflate(paramLayoutInflater, R.layout.fragment_plate_list, paramViewGroup, false);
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
    // Slot numbers match the casts in the constructor: toolbar goes to slot 2 and fab to slot 3.
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.fab, 3);
  }
}
