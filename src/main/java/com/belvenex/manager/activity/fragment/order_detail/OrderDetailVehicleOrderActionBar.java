/*
 * Chooses which one or two buttons the order detail action bar shows for the logged-in driver's
 * vehicle on an order, based on the vehicle's status and, for some statuses, the order's status.
 * bind looks up the vehicle, parses its status and, case by case, hands a VehicleStatusAction to
 * showPrimaryAction or showSecondaryAction, which set color, label and click listener. A click
 * posts an update frame on the session bus and hides the bar until bind runs again.
 * showPrimaryAction hides the second button, so a secondary button must be shown after the primary
 * one.
 */
package com.belvenex.manager.activity.fragment.order_detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belvenex.common.AppState;
import com.belvenex.common.api.ApiRequest;
import com.belvenex.common.dao.DriverToPlate;
import com.belvenex.common.dao.OrderRecord;
import com.belvenex.common.dao.Plate;
import com.belvenex.common.utils.SnackbarResponseListener;
import com.belvenex.common.utils.adapter.BaseViewHolder;
import com.belvenex.manager.DriverApplication;
import com.belvenex.manager.R;
import com.belvenex.manager.widget.RecyclerDialogPicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import reactive.DrvConfirmPUR;
import reactive.Event;
import reactive.Frame;
import reactive.OrderStatus;
import reactive.ResponseListener;
import reactive.Vehicle;
import reactive.VehicleStatus;

public final class OrderDetailVehicleOrderActionBar extends BaseViewHolder {
    final View bar;
    protected final View actionButton1;
    protected final TextView action1Text;
    protected final View actionButton2;
    protected final TextView action2Text;
    /**
     * The vehicle found on the last bind; the pending-case click reads it, so a plate chosen in
     * the picker is seen on the next click.
     */
    Vehicle vehicle;
    /**
     * Read once in the constructor: primaryColor backs forward actions, declineColor backs
     * decline, no-show and complete.
     */
    int primaryColor;
    int declineColor;

    @Override
    public final void bind(final Activity activity, Object data) {
        final OrderRecord record = (OrderRecord) data;
        // The current login's vehicle for this order drives every branch below.
        vehicle = DriverApplication.getCurrentLogin().findVehicle(record.getOrder());
        Object[] tmpa = new Object[]{ApiRequest.gson.toJson(vehicle), ApiRequest.gson.toJson(record.getOrder())};
        // Made visible first because an earlier click or branch may have hidden it; some branches
        // below hide it again.
        bar.setVisibility(View.VISIBLE);
        VehicleStatus status;
        // A status string that valueOf does not accept throws; it is logged and bind returns
        // without setting up any button.
        try {
            status = VehicleStatus.valueOf(vehicle.getStatus());
        } catch (Exception ex) {
            log.warn("Could not read status %s for vehicle %s", vehicle.getStatus(), vehicle.getId());
            status = null;
        }
        if (null == status) {
            return;
        }
        switch (status) {
            // Pending: the primary button dispatches the vehicle and the secondary declines it.
            case pending: {
                showPrimaryAction(new VehicleStatusAction(this, activity, record, vehicle, VehicleStatus.dispatched) {
                    @Override
                    public final void onClick(View view) {
                        // a plate has to be assigned before the vehicle can be dispatched
                        if (null == vehicle.getPlateId() || TextUtils.isEmpty(vehicle.getPlate())) {
                            // Plates linked to the logged-in driver in the local session database
                            // feed the picker.
                            final List<Plate> plates = DriverToPlate.getPlateByDriverId(AppState.getSessionDao().daoSession, DriverApplication.getCurrentLogin().authDriver.getId());
                            RecyclerDialogPicker
                                .newInstance(new RecyclerDialogPicker.RecyclerDialogListener() {
                                    @Override
                                    public int getCount() {
                                        return plates.size();
                                    }

                                    @Override
                                    public String getItemText(int index) {
                                        return plates.get(index).getNumber();
                                    }

                                    @Override
                                    public void onItemSelected(final int index) {
                                        // Picking only stores the plate on the shared vehicle
                                        // object and sends nothing; on the next tap the plate
                                        // check passes and super.onClick posts the dispatched
                                        // update.
                                        vehicle.setPlateId(plates.get(index).getId());
                                        vehicle.setPlate(plates.get(index).getNumber());
                                    }
                                })
                                .show(((android.support.v7.app.AppCompatActivity) activity).getSupportFragmentManager(), null);
                        } else {
                            // Plate already present: post the dispatched update and hide the bar.
                            super.onClick(view);
                        }
                    }
                }, primaryColor);
                showSecondaryAction(new VehicleStatusAction(this, activity, record, vehicle, VehicleStatus.declined) {
                    @Override
                    public final void onClick(View view) {
                        // Declining asks for confirmation first; only the positive button posts
                        // anything.
                        new MaterialDialog.Builder(activity)
                            .title(R.string.decline_dialog_confirmation_title)
                            .content(R.string.decline_dialog_confirmation_content)
                            .positiveText(R.string.dialog_confirm)
                            .limitIconToDefaultSize()
                            .negativeText(R.string.dialog_cancel)
                            .negativeColorRes(R.color.secondary_text_default_material_light)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    // The declined frame gets a listener that shows an error toast
                                    // on failure; a success needs no action here.
                                    AppState.getSessionBus().post(
                                        createUpdateFrame()
                                            .withResponseListener(new ResponseListener() {
                                                @Override
                                                public void onResponse(Event event, Frame frame) {
                                                }

                                                @Override
                                                public void onError(reactive.Error error, Frame relatedFrame) {
                                                    AppState.showToast(activity.getString(R.string.driver_bar_error_decline));
                                                }
                                            })
                                    );
                                    // Hidden right after posting, before any response arrives.
                                    bar.setVisibility(View.GONE);
                                }
                            })
                            .show();
                    }
                }, declineColor);
                break;
            }

            // Dispatched: starting is offered only on or after the order's start day.
            case dispatched: {
                // create date from long
                Date startDate = new Date(record.getOrder().getStartDate());
                // prepare date formatter
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                // Both days are formatted in UTC as yyyyMMdd, so string comparison orders them
                // like the dates: a start day later than today gives a positive result and hides
                // the bar, while the same day or an earlier one shows the start button.
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

                if (dateFormat.format(startDate).compareTo(dateFormat.format(new Date())) <= 0) {
                    // Marking the vehicle started also opens the order screen, via
                    // createOrderIntent with the record id, once a response arrives.
                    showPrimaryAction(new VehicleStatusAction(this, activity, record, vehicle, VehicleStatus.started) {
                        @Override
                        public Frame createUpdateFrame() {
                            return super.createUpdateFrame().withResponseListener(new ResponseListener() {
                                @Override
                                public void onResponse(Event event, Frame frame) {
                                    Intent intent = DriverApplication.createOrderIntent(activity, record.id);
                                    activity.startActivity(intent);
                                }

                                @Override
                                public void onError(reactive.Error error, Frame relatedFrame) {
                                }
                            });
                        }
                    }, primaryColor);
                } else {
                    bar.setVisibility(View.GONE);
                }
                break;
            }

            // Started, dropped and no-show vehicles branch on the order status.
            case dropped:
            case started:
            case no_show:
                boolean noShow = false;
                OrderStatus orderStatus = OrderStatus.fromString(record.status);
                switch (orderStatus) {
                    // The order has a pickup request waiting, so a single confirm button is shown
                    // instead.
                    case req_pu:
                        showPickupPrompt(activity, record);
                        break;
                    case no_show:
                        // No break: this falls through to default with noShow set, so the
                        // picked-up button still shows but the no-show button is left out.
                        noShow = true;
                
                    default:
                        // Here the primary is always picked up; the secondary depends on the
                        // vehicle status.
                        showPrimaryAction(new VehicleStatusAction(this, activity, record, vehicle, VehicleStatus.picked_up), primaryColor);
                        // hide no-show button if no-show was set or order was engaged
                        if (status == VehicleStatus.started) {
                            // Started vehicle: no-show is offered only while the vehicle has no
                            // engaged value and the order is not already no-show; with engaged
                            // set, only picked up is shown.
                            if (vehicle.getEngaged() == null && !noShow) {
                                showSecondaryAction(new VehicleStatusAction(this, activity, record, vehicle, VehicleStatus.no_show), declineColor);
                            }
                        } else {
                            // Dropped or no-show vehicle: the secondary completes the order after
                            // an AlertDialog confirmation, and cancel just dismisses the dialog.
                            showSecondaryAction(new VehicleStatusAction(this, activity, record, vehicle, VehicleStatus.completed) {
                                @Override
                                public final void onClick(final View view) {
                                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
                                    builder.setTitle(R.string.complete_order_confirmation_title);
                                    builder.setMessage(R.string.complete_order_confirmation_message)
                                        .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                AppState.getSessionBus().post(createUpdateFrame());
                                                bar.setVisibility(View.GONE);
                                            }
                                        })
                                        .create().show();
                                }
                            }, declineColor);
                        }
                }
                break;

            // Picked-up vehicle: pickup confirmation if one is requested, otherwise drop-off.
            case picked_up:
                switch (OrderStatus.fromString(record.status)) {
                    case req_pu:
                        showPickupPrompt(activity, record);
                        break;
                    default:
                        showPrimaryAction(new VehicleStatusAction(this, activity, record, vehicle, VehicleStatus.dropped), primaryColor);
                }
                break;

            default:
                // Any other vehicle status, such as declined or completed, shows no buttons.
                bar.setVisibility(View.GONE);
        }
    }

    public OrderDetailVehicleOrderActionBar(View view) {
        // The bar and both buttons are then looked up from itemView.
        super(view, R.layout.vh_order_detail_driver_start_ab);

        bar = itemView.findViewById(R.id.bar);
        actionButton1 = itemView.findViewById(R.id.btn_action_1);
        action1Text = (TextView) itemView.findViewById(R.id.btn_action_1_text);
        actionButton2 = itemView.findViewById(R.id.btn_action_2);
        action2Text = (TextView) itemView.findViewById(R.id.btn_action_2_text);

        primaryColor = view.getContext().getResources().getColor(R.color.primary);
        declineColor = view.getContext().getResources().getColor(R.color.alizarinCrimson);
    }

    private void showPickupPrompt(final Activity activity, final OrderRecord record) {
        showPrimaryAction(new VehicleStatusAction(this, activity, record, vehicle, VehicleStatus.picked_up) {
            @Override
            public Frame createUpdateFrame() {
                // Sends a DrvConfirmPUR with the current time and the order's location to the
                // order's path instead of a vehicle update.
                return new Frame(new DrvConfirmPUR(System.currentTimeMillis(), record.getOrder().getLocation()), "orders/" + order.id)
                    .withResponseListener(new SnackbarResponseListener(activity));
            }
        }, primaryColor);
        // Overwrites the picked-up label that showPrimaryAction just set, so this must run after
        // it.
        action1Text.setText(R.string.confirm_pickup_request);
    }

    /**
     * Sets up button 1 and always hides button 2; callers that want both buttons call
     * showSecondaryAction afterwards.
     */
    private void showPrimaryAction(VehicleStatusAction vehicleStatusAction, int color) {
        actionButton1.setBackgroundColor(color);
        action1Text.setText(VehicleStatusText.statusText(vehicleStatusAction.targetStatus));
        actionButton1.setOnClickListener(vehicleStatusAction);
        actionButton1.setVisibility(View.VISIBLE);
        actionButton2.setVisibility(View.GONE);
    }

    /**
     * Leaves button 1 as it is.
     */
    private void showSecondaryAction(VehicleStatusAction vehicleStatusAction, int color) {
        actionButton2.setBackgroundColor(color);
        action2Text.setText(VehicleStatusText.statusText(vehicleStatusAction.targetStatus));
        actionButton2.setOnClickListener(vehicleStatusAction);
        actionButton2.setVisibility(View.VISIBLE);
    }
}
