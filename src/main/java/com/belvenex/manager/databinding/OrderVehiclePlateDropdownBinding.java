/*
 * Binds one Plate to a dropdown row of three text views: the plate number, an arrangement string
 * built from the vehicle model's seater count, and the model string, which falls back to the
 * plate's own seater text when it is null. setPlate and invalidateAll set bits in mDirtyFlags
 * under the instance lock and ask for a rebind. executeBindings later takes and clears those bits
 * and writes the views, so changes reach the screen only after that pass.
 */
package com.belvenex.manager.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvenex.common.dao.Plate;
import com.belvenex.common.dao.VehicleModel;
import com.belvenex.manager.R;

public final class OrderVehiclePlateDropdownBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView plateNumber;
    private final android.widget.TextView vehicleModelName;
    private final android.widget.TextView seaterCount;
    // variables
    private Plate plate;
    /**
     * Bit 0x1 marks a new plate and 0x2 a full invalidation, and the 0x3 mask in executeBindings
     * fires on either. The field starts as all ones, and the constructor replaces that with 0x2.
     */
    private long mDirtyFlags = -1L;

    private OrderVehiclePlateDropdownBinding(android.view.View root) {
        super(null, root, 0);
        // Four views are collected by binding index: index 0 is the root LinearLayout and 1 to 3
        // are the text views in the order assigned below.
        final Object[] bindings = mapBindings(null, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.plateNumber = (android.widget.TextView) bindings[1];
        this.plateNumber.setTag(null);
        this.vehicleModelName = (android.widget.TextView) bindings[2];
        this.vehicleModelName.setTag(null);
        this.seaterCount = (android.widget.TextView) bindings[3];
        this.seaterCount.setTag(null);
        setRootTag(root);
        // Setting 0x2 makes the first pass write every view even before setPlate is called. With a
        // null plate that clears plateNumber and seaterCount, but vehicleModelName still gets the
        // arrangement string formatted with a null count.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
        synchronized(this) {
            // Any set bit counts as pending, whichever setter or invalidation set it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // variableId is not checked and any variable is handed to setPlate, so the object must be
        // a Plate or null or the cast throws.
        setPlate((Plate) variable);
        return true;
    }

    public void setPlate(Plate plate) {
        this.plate = plate;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 from invalidateAll, so the full pass is not lost.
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
        // Copying and zeroing under the lock means bits set after this point trigger a later pass
        // instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String plateNumberGet = null;
        java.lang.String defaultSeaterCount = null;
        Plate plate = this.plate;
        boolean modelStringNull;
        java.lang.String modelString;
        java.lang.String arrangementText;

        if ((dirtyFlags & 0x3L) != 0) {
                VehicleModel vehicleModel;
                if (plate != null) {
                    // read plate.vehicleModel
                    vehicleModel = plate.getVehicleModel();
                } else {
                    vehicleModel = null;
                }
                // With no vehicle model the format still runs with a null count, so
                // vehicleModelName always gets arrangement text rather than being left empty.
                java.lang.String seaterCountValue = vehicleModel != null ? vehicleModel.getSeaterCount() : defaultSeaterCount;
                arrangementText = getRoot().getResources().getString(R.string.arrangement_short, seaterCountValue);
                if (vehicleModel != null) {
                    // read plate.vehicleModel.modelString
                    modelString = vehicleModel.getModelString();
                } else {
                    modelString = null;
                }
                // Bit 0x8 (model string null) or 0x4 (model string present) is recorded only in
                // the local copy, and it picks the text for seaterCount below.
                modelStringNull = modelString == null;
                if (modelStringNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
                if (plate != null) {
                    // read plate.number
                    plateNumberGet = plate.getNumber();
                }
        } else {
            modelString = null;
            modelStringNull = false;
            arrangementText = null;
        }
        // without a model string the plate's seater text is shown instead
        java.lang.String modelText = (dirtyFlags & 0x8L) != 0 && plate != null ? plate.getSeater() : null;
        // Example: a model with a non-null model string puts that string in seaterCount. A null
        // model string, or no model at all, leaves the plate's seater text, and a null plate
        // leaves null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (!modelStringNull) {
                modelText = modelString;
            }
        } else {
            modelText = null;
        }
        // All three views share the 0x3 test, so one new plate rewrites every text, and a null
        // plate number clears plateNumber.
        if ((dirtyFlags & 0x3L) != 0) {
            this.plateNumber.setText(plateNumberGet);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.vehicleModelName.setText(arrangementText);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.seaterCount.setText(modelText);
        }
    }

    public static OrderVehiclePlateDropdownBinding inflate(LayoutInflater inflater, ViewGroup root) {
        // attachToRoot is false, so the caller must add the returned root view to a parent itself.
        return (OrderVehiclePlateDropdownBinding) DataBindingUtil.inflate(inflater, R.layout.order_vehicle_plate_dropdown, root, false);
    }

    public static OrderVehiclePlateDropdownBinding bind(View view) {
        // Only a view tagged with this layout's marker string is accepted; any other view,
        // including one with a null tag, throws.
        if (!"layout/order_vehicle_plate_dropdown_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderVehiclePlateDropdownBinding(view);
    }
}
