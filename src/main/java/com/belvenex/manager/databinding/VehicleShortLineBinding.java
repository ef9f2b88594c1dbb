/*
 * Binds a short vehicle line to a VehicleDispatch: the model name as the title, the plate, and a
 * driver line whose text color follows the vehicle status. setVariable() and setViewModel() store
 * the model, mark bit 0x1 and request a rebind. executeBindings() computes every value from the
 * model first and then writes them to the views in one block. The driver name prefers a driver
 * loaded by id from the session's local store, falls back to the name on the vehicle, and is
 * replaced by a not-dispatched string when no driver id is set.
 */
package com.belvenex.manager.databinding;

import android.view.View;

import com.belvenex.common.AppState;
import com.belvenex.common.dao.Driver;
import com.belvenex.common.dao.UserDaoManager;
import com.belvenex.manager.R;
import com.belvenex.manager.binding.VehicleDispatch;

import reactive.Vehicle;
import reactive.VehicleStatus;

public final class VehicleShortLineBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 4 comes from R.id.car_icon. Slots 0 to 3 are filled without an id entry.
        sViewsWithIds.put(R.id.car_icon, 4);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView driverText;
    public final android.widget.TextView titleText;
    public final android.widget.TextView plateText;
    public final android.widget.TextView extraText;
    private VehicleDispatch viewModel;

    private VehicleShortLineBinding(View root) {
        super(null, root, 0);
        // Five slots: 0 is the root, 1 the plate, 2 the driver, 3 the title and 4 the id-mapped
        // view.
        final Object[] bindings = mapBindings(null, root, 5, sIncludes, sViewsWithIds);
        this.titleText = (android.widget.TextView) bindings[3];
        this.titleText.setTag(null);
        this.extraText = (android.widget.TextView) bindings[4];
        this.driverText = (android.widget.TextView) bindings[2];
        this.driverText.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.plateText = (android.widget.TextView) bindings[1];
        this.plateText.setTag(null);
        setRootTag(root);
        synchronized(this) {
                // Bit 0x2 is the initial pass; bit 0x1 marks a viewModel change. executeBindings() re-runs when
                // either bit is set.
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
        // variableId is not checked, so any id sets the view model. Any other type throws
        // ClassCastException.
        setViewModel((VehicleDispatch) variable);
        return true;
    }

    public void setViewModel(VehicleDispatch viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // ORing keeps any pending initial pass: flags of 0x2 become 0x3, and one rebind covers
            // both.
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setViewModel() call made during this pass
        // sets a fresh bit and causes another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelGetModelName = null;
        int viewModelVehicleStatusColorRDrawableVehicleStatusDispatchedViewModelVehicleStatusIfViewModelVehicleStatusRDrawableAlizarinCrimsonRDrawablePeriwinkleGray = 0;
        // Read once into a local, so every read in this pass uses the same model.
        VehicleDispatch viewModel = this.viewModel;
        Vehicle viewModelVehicle = null;
        java.lang.String viewModelGetPlate = null;
        java.lang.String viewModelDriverNameViewModelVehicleDriverId0LViewModelContextGetStringRStringOrderVehicleShortLine_DriverNotDispatchedViewModelGetDriverName = null;

        if ((dirtyFlags & 0x3L) != 0) {

            if (viewModel != null) {
                // read viewModel.getModelName()
                viewModelGetModelName = viewModel.getModelName();
            }
            if (viewModel != null) {
                // text color by vehicle status
                if (viewModel.vehicle != null) {
                    // The switch runs on the enum parsed from the vehicle's raw status string.
                    switch (VehicleStatus.fromString(viewModel.vehicle.getStatus())) {
                        case declined:
                        case _new:
                            viewModelVehicleStatusColorRDrawableVehicleStatusDispatchedViewModelVehicleStatusIfViewModelVehicleStatusRDrawableAlizarinCrimsonRDrawablePeriwinkleGray = viewModel.context.getResources().getColor(R.color.alizarinCrimson);
                            break;
                        case dispatched:
                            viewModelVehicleStatusColorRDrawableVehicleStatusDispatchedViewModelVehicleStatusIfViewModelVehicleStatusRDrawableAlizarinCrimsonRDrawablePeriwinkleGray = viewModel.context.getResources().getColor(R.color.primary);
                            break;
                        default:
                            viewModelVehicleStatusColorRDrawableVehicleStatusDispatchedViewModelVehicleStatusIfViewModelVehicleStatusRDrawableAlizarinCrimsonRDrawablePeriwinkleGray = viewModel.context.getResources().getColor(R.color.periwinkle_gray);
                            break;
                    }
                } else {
                    viewModelVehicleStatusColorRDrawableVehicleStatusDispatchedViewModelVehicleStatusIfViewModelVehicleStatusRDrawableAlizarinCrimsonRDrawablePeriwinkleGray = viewModel.context.getResources().getColor(R.color.periwinkle_gray);
                }
            }
            if (viewModel != null) {
                // read viewModel.vehicle
                viewModelVehicle = viewModel.vehicle;
            }
            // The plate stays null when either the model or its vehicle is null.
            if (viewModelVehicle != null) {
                // read viewModel.vehicle.getPlate()
                viewModelGetPlate = viewModelVehicle.getPlate();
            }
            if (viewModel != null) {
                // A null or zero driver id counts as no driver and shows the not-dispatched
                // string. The vehicle must be non-null on this path.
                if (viewModel.vehicle.getDriverId() != null && viewModel.vehicle.getDriverId().longValue() != 0L) {
                    // prefer the name of the locally stored driver
                    UserDaoManager daoManager = AppState.getSessionDao();
                    // With no session store, the line shows "error" instead of a name.
                    if (daoManager != null) {
                        Driver driver = daoManager.driverDao.load(viewModel.vehicle.getDriverId());
                        // For example, driver id 7 with a stored row shows that row's name; with
                        // no stored row for 7, the name carried on the vehicle is used.
                        viewModelDriverNameViewModelVehicleDriverId0LViewModelContextGetStringRStringOrderVehicleShortLine_DriverNotDispatchedViewModelGetDriverName = driver == null ? viewModel.vehicle.getDriverName() : driver.getName();
                    } else {
                        viewModelDriverNameViewModelVehicleDriverId0LViewModelContextGetStringRStringOrderVehicleShortLine_DriverNotDispatchedViewModelGetDriverName = "error";
                    }
                } else {
                    // read viewModel.context.getString(R.string.order_vehicle_short_line__driver_not_dispatched)
                    viewModelDriverNameViewModelVehicleDriverId0LViewModelContextGetStringRStringOrderVehicleShortLine_DriverNotDispatchedViewModelGetDriverName = viewModel.context.getString(R.string.order_vehicle_short_line__driver_not_dispatched);
                }
            }
        }
        // All four view writes share one mask test, so a pass with flags of 0 changes nothing on
        // screen.
        if ((dirtyFlags & 0x3L) != 0) {
            this.titleText.setText(viewModelGetModelName);
            this.driverText.setText(viewModelDriverNameViewModelVehicleDriverId0LViewModelContextGetStringRStringOrderVehicleShortLine_DriverNotDispatchedViewModelGetDriverName);
            // With no model the color stays 0, which Android treats as fully transparent.
            this.driverText.setTextColor(viewModelVehicleStatusColorRDrawableVehicleStatusDispatchedViewModelVehicleStatusIfViewModelVehicleStatusRDrawableAlizarinCrimsonRDrawablePeriwinkleGray);
            this.plateText.setText(viewModelGetPlate);
        }
    }

    public static VehicleShortLineBinding bind(android.view.View view) {
        if (!"layout/vh_order_vehicle_short_line_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VehicleShortLineBinding(view);
    }

    public static VehicleShortLineBinding inflate(android.view.LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must add the root view itself.
        // The layout's root tag must pass bind()'s check.
        return bind(inflater.inflate(R.layout.vh_order_vehicle_short_line, null, false));
    }

    /**
     * Starts with every bit set; the constructor narrows it to 0x2 before the first rebind.
     */
    private long dirtyFlags = 0xffffffffffffffffL;
}
