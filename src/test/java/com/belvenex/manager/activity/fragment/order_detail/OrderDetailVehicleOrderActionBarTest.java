/*
 * Drives the order detail action bar through a vehicle's status steps as a signed-in driver.
 * order() creates an order with one vehicle of driver 101 through the admin endpoint and returns
 * its id. open() waits for the order to reach the local database, then shows it in PopupActivity.
 * step() waits for the requested button to show the label of the next status, taps it, and can
 * then wait for the stored vehicle status. The tests cover the full path to completion, declining
 * behind a confirmation, and confirming a pickup request.
 */
package com.belvenex.manager.activity.fragment.order_detail;

import static com.belvenex.manager.AppRun.await;
import static com.belvenex.manager.AppRun.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belvenex.common.AppState;
import com.belvenex.manager.R;
import com.belvenex.manager.activity.PopupActivity;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailVehicleOrderActionBarTest {
    @BeforeClass
    public static void backend() {
        backend.Backend.start();
    }

    /** A new order with one vehicle of driver 101 in the given status, starting now. */
    static long order(String vehicleId, String status) throws Exception {
        // start_date is the current time in milliseconds, so the order starts now; the id field of
        // the JSON response is returned.
        return JsonParser.parseString(backend.Backend.admin("POST", "/admin/orders", "{\"start_date\":[\"" + System.currentTimeMillis()
                + "\"],\"location\":[{\"time\":\"0\",\"lat\":22.3,\"lng\":114.1}],\"vehicles\":[{\"id\":\"" + vehicleId + "\",\"status\":\"" + status
                + "\",\"driver_id\":[\"101\"],\"driver_name\":[\"Dan Driver\"],\"plate_id\":[\"1\"],\"plate\":[\"AB1234\"],\"seater\":[\"7\"]}]}"))
                .getAsJsonObject().get("id").getAsLong();
    }

    static PopupActivity open(long id) {
        // The popup can only show the order once it is stored locally, hence the wait before
        // building it.
        await(() -> AppState.getSessionDao().daoSession.orderStateDao.load(id));
        return Robolectric.buildActivity(PopupActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("fleetapp://www.fleet.example/orders/" + id))).setup().get();
    }

    static String vehicleStatus(long id) {
        // Reads the first vehicle's status string from the locally stored order.
        return AppState.getSessionDao().daoSession.orderStateDao.load(id).getOrder().getVehicles()[0].getStatus();
    }

    /** Taps the bar's button once it offers the step to the given status, and waits for the vehicle to get there. */
    static void step(PopupActivity popup, long id, int button, int label, String status) {
        View bar = popup.findViewById(R.id.bar);
        // Button 1 picks btn_action_1 and any other number picks btn_action_2. The wait needs the
        // bar visible and that button's text equal to the label, so the tap never lands on an
        // earlier step's label.
        await(() -> bar.getVisibility() == View.VISIBLE && ((TextView) popup.findViewById(button == 1 ? R.id.btn_action_1_text : R.id.btn_action_2_text)).getText().toString().equals(popup.getString(label)));
        popup.findViewById(button == 1 ? R.id.btn_action_1 : R.id.btn_action_2).performClick();
        // A null status skips the wait, for steps that first open a confirmation dialog or that
        // change only the order's own status.
        if (status != null) await(() -> status.equals(vehicleStatus(id)));
    }

    @Test
    public void driverTakesHisVehicleFromAcceptingToCompleting() throws Exception {
        signIn("91230001", "driver1");
        long id = order("7101", "pending");
        PopupActivity popup = open(id);
        // Each label is the text of the status the vehicle moves to: a pending vehicle offers
        // dispatched on button 1, and a dispatched one then offers started.
        step(popup, id, 1, VehicleStatusText.statusText(reactive.VehicleStatus.dispatched), "dispatched");
        step(popup, id, 1, VehicleStatusText.statusText(reactive.VehicleStatus.started), "started");
        // started, the order opens full screen
        Intent ongoing = await(() -> shadowOf(popup).getNextStartedActivity());
        assertTrue(ongoing.getBooleanExtra("x_immersive", false));
        step(popup, id, 1, VehicleStatusText.statusText(reactive.VehicleStatus.picked_up), "picked_up");
        step(popup, id, 1, VehicleStatusText.statusText(reactive.VehicleStatus.dropped), "dropped");
        // completing asks first
        step(popup, id, 2, VehicleStatusText.statusText(reactive.VehicleStatus.completed), null);
        // The completion confirm is an AppCompat AlertDialog, and its positive button commits the
        // step.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "completed".equals(vehicleStatus(id)));
        // Completing the only vehicle also moves the order's own status to completed.
        assertEquals("completed", AppState.getSessionDao().daoSession.orderStateDao.load(id).status);
    }

    @Test
    public void declineAsksFirst() throws Exception {
        signIn("91230001", "driver1");
        long id = order("7102", "pending");
        PopupActivity popup = open(id);
        step(popup, id, 2, VehicleStatusText.statusText(reactive.VehicleStatus.declined), null);
        // Declining uses a MaterialDialog; until its positive button is pressed, the vehicle must
        // still be pending.
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("pending", vehicleStatus(id));
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> "declined".equals(vehicleStatus(id)));
    }

    @Test
    public void driverConfirmsTheCustomersPickupRequest() throws Exception {
        signIn("91230001", "driver1");
        long id = order("7103", "pending");
        PopupActivity popup = open(id);
        step(popup, id, 1, VehicleStatusText.statusText(reactive.VehicleStatus.dispatched), "dispatched");
        step(popup, id, 1, VehicleStatusText.statusText(reactive.VehicleStatus.started), "started");
        // The admin endpoint files a pickup request with a location for the order; once that
        // reaches the local copy, the order's status reads req_pu.
        backend.Backend.admin("POST", "/admin/orders/" + id + "/pickup", "{\"lat\":22.3,\"lng\":114.1}");
        await(() -> "req_pu".equals(AppState.getSessionDao().daoSession.orderStateDao.load(id).status));
        // While the request is open, button 1 offers confirm_pickup_request instead of a status
        // step. Tapping it moves the order, not the vehicle, to req_pu_c.
        step(popup, id, 1, R.string.confirm_pickup_request, null);
        await(() -> "req_pu_c".equals(AppState.getSessionDao().daoSession.orderStateDao.load(id).status));
    }
}
