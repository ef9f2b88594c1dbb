/*
 * Wires the two buttons of a confirm dialog to a BindingCallback: confirm goes to onPrimary and
 * cancel goes to onSecondary. setHandler stores the callback and sets dirty bit 1, and the
 * constructor's invalidateAll sets bit 2. When a rebind runs, executeBindings reads and clears the
 * flags under the lock. If either bit was set, it passes the current callback to each button
 * through a listener object that is kept and reused across rebinds. setVariable handles no ids, so
 * the handler can only be supplied through setHandler.
 */
package com.belvenex.manager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belvenex.manager.binding.BindingCallback;

public final class IncludeDialogConfirmV2Binding extends android.databinding.ViewDataBinding {

  private static final android.databinding.ViewDataBinding.IncludedLayouts includes;
  private static final SparseIntArray sViewsWithIds;
  public final Button cancelButton;
  public final Button confirmButton;
  private BindingCallback mHandler;
  /**
   * Kept between rebinds so a new handler updates this listener in place instead of allocating
   * another.
   */
  private CancelClickListener mHandlerOnClickCancelButtonAndroidViewViewOnClickListener;
  private ConfirmClickListener mHandlerOnClickConfirmButtonAndroidViewViewOnClickListener;
  private long mDirtyFlags;
  private final LinearLayout rootLayout;

  private IncludeDialogConfirmV2Binding(View paramView) {
    super(null, paramView, 0);
    this.mDirtyFlags = -1L;
    Object[] arrayOfObject = mapBindings(null, paramView, 3, includes, sViewsWithIds);
    this.cancelButton = (Button) arrayOfObject[2];
    this.cancelButton.setTag(null);
    this.confirmButton = (Button) arrayOfObject[1];
    this.confirmButton.setTag(null);
    this.rootLayout = (LinearLayout) arrayOfObject[0];
    this.rootLayout.setTag(null);
    setRootTag(paramView);
    // Sets bit 2 and requests a rebind, so the buttons receive listeners on the first pass even if
    // setHandler is never called.
    invalidateAll();
  }

  public static IncludeDialogConfirmV2Binding bind(View paramView) {
    if (!"layout/include_dialog_confirm_v2_0".equals(paramView.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + paramView.getTag());
    }
    return new IncludeDialogConfirmV2Binding(paramView);
  }

  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 2L;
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
    return false;
  }

  /**
   * setVariable returns false for every id, so callers must set the handler through this method
   * directly.
   */
  public void setHandler(BindingCallback paramBindingCallback) {
    this.mHandler = paramBindingCallback;
    synchronized (this) {
      this.mDirtyFlags |= 1L;
    }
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
      // The flags are copied and cleared together under the lock, so a setHandler call made during
      // this pass sets bit 1 again and triggers another rebind.
      l = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    BindingCallback localBindingCallback = this.mHandler;
    // Mask 3 covers bit 1 (handler changed) and bit 2 (invalidate all), and either one rewires
    // both buttons.
    if ((l & 3L) != 0L) {
      CancelClickListener localCancelClickListener;
      // With a null handler, setHandler returns null, so the field stays null and the button gets
      // a null listener; the next non-null handler then builds a new listener.
      if (this.mHandlerOnClickCancelButtonAndroidViewViewOnClickListener == null) {
        localCancelClickListener = new CancelClickListener().setHandler(localBindingCallback);
        this.mHandlerOnClickCancelButtonAndroidViewViewOnClickListener = localCancelClickListener;
      } else {
        localCancelClickListener = this.mHandlerOnClickCancelButtonAndroidViewViewOnClickListener.setHandler(localBindingCallback);
      }
      this.cancelButton.setOnClickListener(localCancelClickListener);
    }
    if ((l & 3L) != 0L) {
      ConfirmClickListener localConfirmClickListener;
      if (this.mHandlerOnClickConfirmButtonAndroidViewViewOnClickListener == null) {
        localConfirmClickListener = new ConfirmClickListener().setHandler(localBindingCallback);
        this.mHandlerOnClickConfirmButtonAndroidViewViewOnClickListener = localConfirmClickListener;
      } else {
        localConfirmClickListener = this.mHandlerOnClickConfirmButtonAndroidViewViewOnClickListener.setHandler(localBindingCallback);
      }
      // Both buttons are rewired together from the same handler snapshot, taken in
      // localBindingCallback before either branch runs.
      this.confirmButton.setOnClickListener(localConfirmClickListener);
    }
  }

  static {
    includes = null;
    // No id map is used. All three slots are filled from the views whose tags the constructor
    // clears.
    sViewsWithIds = null;
  }
}
