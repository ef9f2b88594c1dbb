/*
 * Binds one vehicle row of a dispatch order list to a VehicleDispatch view model. The plain
 * members of the model are re-read only when the model itself is set or a full bind is due. Four
 * ObservableFields are registered in local slots 0 to 3. A set() on one of them reaches
 * onFieldChange(), marks that field's own bit and rebinds only the views that depend on it. Two
 * reusable click listeners are retargeted at the current model on each model change and open the
 * driver or plate picker.
 */
package com.belvenex.manager.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvenex.manager.binding.VehicleDispatch;

public final class DispatchOrderVehicleListItemBinding extends ViewDataBinding {
  private static final IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds = null;
  public final EditText configField;
  public final TextInputLayout configLayout;
  public final TextView detailView;
  public final EditText plateField;
  public final TextInputLayout plateLayout;
  public final TextView statusView;
  public final TextView subtitleView;
  public final TextView titleView;
  /**
   * Public, but assigned through setVariable(); writing it directly sets no dirty bit, so nothing
   * rebinds.
   */
  public VehicleDispatch viewModel;
  private final CardView cardView;
  /**
   * Created on the first pass that has a non-null model, then retargeted on later passes.
   */
  private VehicleClickListenerA clickListenerA;
  private VehicleClickListenerB clickListenerB;
  /**
   * Bits: 0x1 driverName, 0x2 busy, 0x4 ready, 0x8 plateNumber, 0x10 view model, 0x20 full bind.
   * All bits are set until the constructor narrows the value to 0x20.
   */
  private long dirtyFlags = -1L;
  private DispatchOrderVehicleListItemBinding(View root) {
    // Four local field slots, one per ObservableField registered in executeBindings() with indexes 0 to 3.
    super(null, root, 4);
    // There are no includes and no id table, so each of the nine views is found by its binding
    // tag, which setTag(null) then clears.
    final Object[] bindings = mapBindings(null, root, 9, includes, viewsWithIds);
    this.titleView = (TextView) bindings[3];
    this.titleView.setTag(null);
    this.cardView = (CardView) bindings[0];
    this.cardView.setTag(null);
    this.subtitleView = (TextView) bindings[2];
    this.subtitleView.setTag(null);
    this.detailView = (TextView) bindings[1];
    this.detailView.setTag(null);
    this.plateField = (EditText) bindings[6];
    this.plateField.setTag(null);
    this.plateLayout = (TextInputLayout) bindings[5];
    this.plateLayout.setTag(null);
    this.configField = (EditText) bindings[8];
    this.configField.setTag(null);
    this.configLayout = (TextInputLayout) bindings[7];
    this.configLayout.setTag(null);
    this.statusView = (TextView) bindings[4];
    this.statusView.setTag(null);
    setRootTag(root);
    // Invalidate
    synchronized (this) {
      dirtyFlags = 0x20L;
    }
    requestRebind();
  }
  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // variableId is not checked; the value must be a VehicleDispatch or null, or the cast throws
    // ClassCastException.
    this.viewModel = (VehicleDispatch) variable;
    synchronized (this) {
        dirtyFlags |= 0x10L;
    }
    super.requestRebind();
    return true;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slots 0 to 3 are the fields registered in executeBindings(); an unknown slot reports no change.
    switch (localFieldId) {
      case 0 :
          return onChangeViewModelName(fieldId);
      case 1 :
          return onChangeViewModelStatus(fieldId);
      case 2 :
          return onChangeViewModelSelected(fieldId);
      case 3 :
          return onChangeViewModelTime(fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelName(int fieldId) {
    // fieldId 0 is the whole-value change that an ObservableField reports on set(). Any other id
    // is ignored, and returning false means no rebind follows.
    switch (fieldId) {
      case 0: {
        synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
    }
    return false;
  }
  private boolean onChangeViewModelStatus(int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
    }
    return false;
  }
  private boolean onChangeViewModelSelected(int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
    }
    return false;
  }
  private boolean onChangeViewModelTime(int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
    }
    return false;
  }
  @Override
  protected void executeBindings() {
    // Taken and cleared under the lock, so changes that arrive while views are updated wait for
    // the next pass.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String modelNameString = null;
    ObservableField<String> viewModelName = null;
    String viewModelNameGetValue = null;
    String arrangementTail = null;
    ObservableField<Boolean> viewModelStatus = null;
    Boolean viewModelStatusGet = null;
    String arrangementHead = null;
    String arrangementMid = null;
    ObservableField<Boolean> viewModelSelected = null;
    Boolean viewModelSelectedGet = null;
    ObservableField<String> viewModelTime = null;
    String viewModelTimeGetValue = null;
    VehicleDispatch viewModel = this.viewModel;

    // Mask 0x30 is the view-model bit or the full-bind bit; the plain, non-observable members are
    // re-read only then.
    if ((dirtyFlags & 0x30L) != 0) {
        if (viewModel != null) {
            // read viewModel.modelName
            modelNameString = viewModel.getModelName();
        }
    }
    if ((dirtyFlags & 0x31L) != 0) {
        if (viewModel != null) {
            viewModelName = viewModel.driverName;
        }
        // updateRegistration() moves slot 0's listener to the current field, or drops it when the
        // field is null, so a replaced model stops feeding this row. Example: a later
        // driverName.set() marks 0x1, and a pass with flags 0x1 runs only the 0x31 blocks, which
        // update plateField's text and nothing else.
        updateRegistration(0, viewModelName);
        if (viewModelName != null) {
            viewModelNameGetValue = viewModelName.get();
        }
    }
    if ((dirtyFlags & 0x30L) != 0) {
        if (viewModel != null) {
            arrangementTail = viewModel.arrangementTail;
        }
    }
    if ((dirtyFlags & 0x32L) != 0) {
        if (viewModel != null) {
            viewModelStatus = viewModel.busy;
        }
        updateRegistration(1, viewModelStatus);
        if (viewModelStatus != null) {
            viewModelStatusGet = viewModelStatus.get();
        }
    }
    if ((dirtyFlags & 0x30L) != 0) {
        if (viewModel != null) {
            arrangementHead = viewModel.arrangementHead;
            arrangementMid = viewModel.arrangementMid;
        }
    }
    if ((dirtyFlags & 0x34L) != 0) {
        if (viewModel != null) {
            viewModelSelected = viewModel.ready;
        }
        updateRegistration(2, viewModelSelected);
        if (viewModelSelected != null) {
            viewModelSelectedGet = viewModelSelected.get();
        }
    }
    if ((dirtyFlags & 0x38L) != 0) {
        if (viewModel != null) {
            viewModelTime = viewModel.plateNumber;
        }
        updateRegistration(3, viewModelTime);
        if (viewModelTime != null) {
            viewModelTimeGetValue = viewModelTime.get();
        }
    }
    if ((dirtyFlags & 0x30L) != 0) {
        this.titleView.setText(arrangementMid);
    }
    if ((dirtyFlags & 0x30L) != 0) {
        this.subtitleView.setText(arrangementHead);
    }
    if ((dirtyFlags & 0x30L) != 0) {
        this.detailView.setText(modelNameString);
    }
    if ((dirtyFlags & 0x30L) != 0) {
        // the listener is null while there is no view model
        VehicleClickListenerA plateFieldListener;
        // For a null model setViewModel returns null, so clickListenerA stays null and a new
        // instance is made on the next pass.
        if (clickListenerA == null) {
            plateFieldListener = new VehicleClickListenerA().setViewModel(viewModel);
            clickListenerA = plateFieldListener;
        } else {
            plateFieldListener = clickListenerA.setViewModel(viewModel);
        }
        this.plateField.setOnClickListener(plateFieldListener);
    }
    if ((dirtyFlags & 0x31L) != 0) {
        // The driverName value is shown in plateField.
        this.plateField.setText(viewModelNameGetValue);
    }
    if ((dirtyFlags & 0x32L) != 0) {
        // No view model, or a busy field holding no value, counts as false.
        this.plateLayout.setErrorEnabled(viewModelStatusGet != null && viewModelStatusGet);
    }
    if ((dirtyFlags & 0x30L) != 0) {
        VehicleClickListenerB configFieldListener;
        if (clickListenerB == null) {
            configFieldListener = new VehicleClickListenerB().setViewModel(viewModel);
            clickListenerB = configFieldListener;
        } else {
            configFieldListener = clickListenerB.setViewModel(viewModel);
        }
        this.configField.setOnClickListener(configFieldListener);
    }
    if ((dirtyFlags & 0x38L) != 0) {
        // The plateNumber value is shown in configField.
        this.configField.setText(viewModelTimeGetValue);
    }
    if ((dirtyFlags & 0x34L) != 0) {
        // The same for the ready field.
        this.configLayout.setErrorEnabled(viewModelSelectedGet != null && viewModelSelectedGet);
    }
    if ((dirtyFlags & 0x30L) != 0) {
        this.statusView.setText(arrangementTail);
    }
  }
  /**
   * Throws RuntimeException unless the view's tag names this layout, so the view must have been
   * inflated from it.
   */
  public static DispatchOrderVehicleListItemBinding bind(View view) {
    // the root view must carry this layout's tag
        if (!"layout/dispatch_order_vehicle_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DispatchOrderVehicleListItemBinding(view);
  }
}
