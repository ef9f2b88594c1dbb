/*
 * Shows a Driver's name in one dropdown row. setDriver stores the driver and sets dirty bit 1, and
 * setVariable reaches it for any variable id. The constructor and invalidateAll set bit 2. When a
 * rebind runs, executeBindings clears the flags under the lock and, if either bit was set, writes
 * the driver's name to the single text view, or null when there is no driver.
 */
package com.belvenex.manager.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenex.common.dao.Driver;
import com.belvenex.manager.R;

public final class OrderVehicleDriverDropdownBinding extends android.databinding.ViewDataBinding {

  private static final android.databinding.ViewDataBinding.IncludedLayouts includes;
  private static final SparseIntArray sViewsWithIds;
  public final TextView driverName;
  private Driver mDriver;
  private long mDirtyFlags;
  private final LinearLayout rootLayout;

  private OrderVehicleDriverDropdownBinding(View paramView) {
    super(null, paramView, 0);
    this.mDirtyFlags = -1L;
    // Two slots: slot 0 is the root layout and slot 1 the name view, both found without an id map
    // and both with their tags cleared afterwards.
    Object[] arrayOfObject = mapBindings(null, paramView, 2, includes, sViewsWithIds);
    this.driverName = (TextView) arrayOfObject[1];
    this.driverName.setTag(null);
    this.rootLayout = (LinearLayout) arrayOfObject[0];
    this.rootLayout.setTag(null);
    setRootTag(paramView);
    synchronized (this) {
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }

  public static OrderVehicleDriverDropdownBinding bind(View paramView) {
    if (!"layout/order_vehicle_driver_dropdown_0".equals(paramView.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + paramView.getTag());
    }
    return new OrderVehicleDriverDropdownBinding(paramView);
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

  public static OrderVehicleDriverDropdownBinding inflate(LayoutInflater paramLayoutInflater,
      ViewGroup paramViewGroup) {
    // attachToRoot is false, so the parent only supplies layout parameters and the caller adds the
    // returned root view.
    return (OrderVehicleDriverDropdownBinding) android.databinding.DataBindingUtil.inflate(paramLayoutInflater, R.layout.order_vehicle_driver_dropdown, paramViewGroup, false);
  }

  @Override
  public boolean setVariable(int variableId, Object paramObject) {
    // The cast accepts any id, and a value that is not a Driver throws ClassCastException before
    // anything is stored.
    setDriver((Driver) paramObject);
    return true;
  }

  public void setDriver(Driver paramDriver) {
    this.mDriver = paramDriver;
    synchronized (this) {
      this.mDirtyFlags |= 1L;
    }
    // requestRebind defers executeBindings, and until it runs hasPendingBindings returns true
    // because bit 1 is set.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int paramInt1, Object object, int paramInt2) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long l;
    synchronized (this) {
      l = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    String str = null;
    Driver localDriver = this.mDriver;
    // A null driver leaves str null, and setText(null) shows an empty field instead of the
    // previous driver's name.
    if (((l & 3L) != 0L) && (localDriver != null)) {
      str = localDriver.getName();
    }
    if ((l & 3L) != 0L) {
      this.driverName.setText(str);
    }
  }

  static {
    includes = null;
    sViewsWithIds = null;
  }
}
