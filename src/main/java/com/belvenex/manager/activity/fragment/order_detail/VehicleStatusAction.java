/*
 * Click listener that moves one vehicle to targetStatus: onClick posts the frame from
 * createUpdateFrame on the session bus and hides the parent action bar. Subclasses override
 * createUpdateFrame to change the frame or its listener, or onClick to add a check or confirmation
 * before posting.
 */
package com.belvenex.manager.activity.fragment.order_detail;

import android.app.Activity;
import android.view.View;

import com.belvenex.common.AppState;
import com.belvenex.common.dao.OrderRecord;
import com.belvenex.common.utils.SnackbarResponseListener;

import reactive.DrvUpdateVehicle;
import reactive.Frame;
import reactive.Vehicle;
import reactive.VehicleStatus;

class VehicleStatusAction implements View.OnClickListener {
    final OrderDetailVehicleOrderActionBar parent;
    private final Activity activity;
    protected final OrderRecord order;
    public final VehicleStatus targetStatus;
    private final Vehicle vehicle;

    VehicleStatusAction(OrderDetailVehicleOrderActionBar parent, Activity activity, OrderRecord order, Vehicle vehicle, VehicleStatus targetStatus) {
        this.parent = parent;
        this.activity = activity;
        this.order = order;
        this.targetStatus = targetStatus;
        this.vehicle = vehicle;
    }

    public Frame createUpdateFrame() {
        // Sends a new Vehicle carrying only the id, new status, plate, plate id and driver id
        // copied from the current vehicle, addressed to "orders/" plus the order id, with a
        // snackbar listener on the activity.
        return new Frame(new DrvUpdateVehicle(
            new Vehicle()
                .setId(vehicle.getId())
                .setStatus(targetStatus.name())
                .setPlate(vehicle.getPlate())
                .setPlateId(vehicle.getPlateId())
                .setDriverId(vehicle.getDriverId())
        ), "orders/" + order.id)
        .withResponseListener(new SnackbarResponseListener(activity));
    }

    @Override
    public void onClick(View view) {
        AppState.getSessionBus().post(createUpdateFrame());
        parent.bar.setVisibility(View.GONE);
    }
}
