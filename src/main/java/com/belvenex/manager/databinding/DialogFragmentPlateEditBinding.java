/*
 * Binds the plate edit dialog layout to a plate model and a handler, and holds a nested binding
 * for the included confirm bar. Each setter marks its bit in dirtyFlags and asks for a rebind.
 * executeBindings() then takes the bits, writes the plate number into plateNumber and passes the
 * handler to the nested binding. It flushes that nested binding in the same pass. The constructor
 * casts each mapBindings() slot to a fixed view type, so the static tables must match the layout.
 */
package com.belvenex.manager.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvenex.common.dao.Plate;
import com.belvenex.manager.R;
import com.belvenex.manager.binding.BindingCallback;
import com.belvenex.manager.binding.PlateItem;

/**
 * Binding for the plate edit dialog. Flag bits: 0x1 is the handler, 0x2 the plate model and 0x4
 * the first full bind, so the constructor's 0x4 forces every step of executeBindings() once.
 */
public final class DialogFragmentPlateEditBinding extends ViewDataBinding {
  /**
   * Nine binding slots; slot 0, the root, declares one included layout, and that layout's binding
   * lands in slot 2.
   */
  private static final IncludedLayouts includes = new IncludedLayouts(
    9);
  /**
   * Maps the ids of views that carry no binding tag to slots 3 to 8, so mapBindings() can still
   * find them.
   */
  private static final SparseIntArray viewsWithIds;
  public final IncludeDialogConfirmV2Binding confirmDialog;
  public final LinearLayout dialog;
  public final EditText plateNumber;
  public final TextInputLayout plateLabel;
  public final EditText selectConfig;
  public final TextInputLayout selectConfigLabel;
  public final EditText selectModel;
  public final TextInputLayout selectModelLabel;
  private final RelativeLayout root;
  private PlateItem model;
  private BindingCallback handler;
  private long dirtyFlags = -1L;
  
  static {
    includes.setIncludes(0,
      new String[] {"include_dialog_confirm_v2"},
      new int[] {2},
      new int[] {R.layout.include_dialog_confirm_v2});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.dialog, 3);
    viewsWithIds.put(R.id.plate_label, 4);
    viewsWithIds.put(R.id.select_model_label, 5);
    viewsWithIds.put(R.id.select_model, 6);
    viewsWithIds.put(R.id.select_config_label, 7);
    viewsWithIds.put(R.id.select_config, 8);
  }
  private DialogFragmentPlateEditBinding(View root) {
    super(null, root, 0);
    final Object[] bindings = mapBindings(null, root, 9, includes, viewsWithIds);
    this.confirmDialog = (IncludeDialogConfirmV2Binding) bindings[2];
    this.dialog = (LinearLayout) bindings[3];
    this.root = (RelativeLayout) bindings[0];
    // Views found by binding tag get the tag cleared; views found by id through viewsWithIds are
    // left untouched.
    this.root.setTag(null);
    this.plateNumber = (EditText) bindings[1];
    this.plateNumber.setTag(null);
    this.plateLabel = (TextInputLayout) bindings[4];
    this.selectConfig = (EditText) bindings[8];
    this.selectConfigLabel = (TextInputLayout) bindings[7];
    this.selectModel = (EditText) bindings[6];
    this.selectModelLabel = (TextInputLayout) bindings[5];
    setRootTag(root);
    // Invalidate
    synchronized (this) {
      dirtyFlags = 0x4L;
    }
    // The nested binding is invalidated too, so a full rebind of the dialog also fully rebinds the
    // confirm bar.
    confirmDialog.invalidateAll();
    requestRebind();
  }
  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x4L;
    }
    confirmDialog.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    if (confirmDialog.hasPendingBindings()) {
        return true;
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, Object variable) {
      // variableId is not checked: any value goes to setPlateModel and must be a PlateItem or
      // null, or the cast throws ClassCastException.
      setPlateModel((PlateItem) variable);
    return true;
  }
  public void setHandler(BindingCallback handler) {
    this.handler = handler;
    synchronized (this) {
        dirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }
  public void setPlateModel(PlateItem model) {
    this.model = model;
    synchronized (this) {
        dirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  protected void executeBindings() {
    // Flags are copied and zeroed under the lock, so a setter called while views update sets fresh
    // bits for the next pass instead of losing them.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    com.belvenex.manager.binding.BindingCallback handler = this.handler;
    String plateModelPlatePlateNumberGet = null;
    com.belvenex.manager.binding.PlateItem model = this.model;
    Plate modelPlate = null;

    // Mask 0x6 means the model changed or a full bind is due; a null model or null plate leaves
    // the text null.
    if ((dirtyFlags & 0x6L) != 0) {
        if (model != null) {
            // read model.plate
            modelPlate = model.plate;
        }
        if (modelPlate != null) {
            // read model.plate.number
            plateModelPlatePlateNumberGet = modelPlate.getNumber();
        }
    }
    // Mask 0x5 is the handler bit or the full-bind bit. Example: after only setPlateModel the
    // flags are 0x2, so 0x2 & 0x5 is 0 and the handler is not pushed again, while 0x2 & 0x6
    // refreshes the text.
    if ((dirtyFlags & 0x5L) != 0) {
        this.confirmDialog.setHandler(handler);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        this.plateNumber.setText(plateModelPlatePlateNumberGet);
    }
    // Applies what the nested binding has pending, including the handler set just above, before
    // this pass returns.
    confirmDialog.executePendingBindings();
  }
  public static DialogFragmentPlateEditBinding inflate(LayoutInflater inflater, ViewGroup root) {
      // The view is not attached to root; root only supplies layout parameters.
      return (DialogFragmentPlateEditBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_plate_edit, root, false);
  }
  public static DialogFragmentPlateEditBinding bind(View view) {
    // the root view must carry this layout's tag
        if (!"layout/dialog_fragment_plate_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogFragmentPlateEditBinding(view);
  }
}
