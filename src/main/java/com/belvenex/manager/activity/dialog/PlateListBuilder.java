/*
 * Configures a RecyclerDialogPicker that lists the plates linked to a vehicle's driver and applies
 * a tapped plate to an order. The constructor sets the title, leaves out the accept and cancel
 * buttons and lets a touch outside cancel the dialog. getAdapter loads the driver by the vehicle's
 * driver id, queries DriverToPlate for that driver's plates and wraps them in a BaseListAdapter
 * whose rows show plate numbers. A tap posts the plate to the session bus and closes the dialog.
 */
package com.belvenex.manager.activity.dialog;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvenex.common.AppState;
import com.belvenex.common.dao.Driver;
import com.belvenex.common.dao.DriverToPlate;
import com.belvenex.common.dao.Plate;
import com.belvenex.common.utils.SnackbarResponseListener;
import com.belvenex.common.utils.adapter.BaseListAdapter;
import com.belvenex.common.utils.adapter.BaseViewHolder;
import com.belvenex.manager.R;
import com.belvenex.manager.widget.RecyclerDialogPicker;

import java.util.Arrays;
import java.util.List;

import reactive.Frame;
import reactive.OrdVehiclePlate;
import reactive.Vehicle;

public class PlateListBuilder extends RecyclerDialogPicker.Builder {

    /**
     * The vehicle whose driver's plates are listed; its id is also sent with the chosen plate.
     */
    final Vehicle mVehicle;
    /**
     * Order the chosen plate is applied to; it forms the frame address, so 42 becomes "orders/42".
     */
    final Long    orderId;

    public PlateListBuilder(final Vehicle vehicle, Long orderId) {
        mVehicle = vehicle;
        this.orderId = orderId;
        title = R.string.plate_list_title;
        acceptButton = null;
        cancelButton = null;
        cancelOnTouchOutside = true;
    }

    @Override
    public RecyclerView.Adapter getAdapter(Activity activity) {
        AppState.getInstance();
        // The plates are looked up through the driver loaded here, not through the vehicle itself.
        Driver driver = (Driver) AppState.getSessionDao().driverDao.load(mVehicle.getDriverId());
        AppState.getInstance();
        List<Plate> plates = DriverToPlate.getPlateByDriverId(AppState.getSessionDao().daoSession, driver.getId());
        Log.d("dt_", "create adapter for plates " + driver + ":" + Arrays.toString(plates.toArray()));
        return new BaseListAdapter(activity) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder(parent, android.R.layout.simple_list_item_1) {
                    // Looked up once per holder; each bind replaces the text and the click
                    // listener, so a tap always refers to the plate bound last.
                    TextView text = (TextView) itemView.findViewById(android.R.id.text1);

                    @Override
                    public void bind(final Activity activity, Object object) {
                        final Plate plate = (Plate) object;
                        text.setText(plate.getNumber());
                        text.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // The frame carries vehicle id, plate id and plate number; the
                                // server's response is shown in a snackbar on this activity.
                                AppState.getSessionBus().post(new Frame(

                                        new OrdVehiclePlate(mVehicle.getId(), plate.getId(), plate.getNumber()), "orders/" + orderId).withResponseListener(new SnackbarResponseListener(activity))

                                );
                                // onAccept runs before the dialog is dismissed.
                                onAccept();
                                getDialog().dismiss();
                            }
                        });
                    }
                };
            }
        }.addAll(plates);
    }
}
