/*
 * Tests the dispatch dialog that assigns choices to each vehicle of an order. An order is created
 * through the admin API and awaited in the local order DAO. It is opened in PopupActivity from a
 * view link, and its dialog is found under the fragment tag "dispatch" after the action-bar button
 * is clicked. Choices are made by tapping a row's field and clicking an item of the dropdown that
 * opens. The result is read from the error views, or from the status of the stored OrderRecord.
 */
package com.belvenex.manager.layout.driveredit;

import static com.belvenex.manager.AppRun.await;
import static com.belvenex.manager.AppRun.signIn;
import static com.belvenex.manager.AppRun.runSync;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belvenex.common.AppState;
import com.belvenex.common.dao.OrderRecord;
import com.belvenex.common.utils.adapter.BindingViewHolder;
import com.belvenex.manager.R;
import com.belvenex.manager.activity.PopupActivity;
import com.belvenex.manager.databinding.DispatchOrderVehicleListItemBinding;
import com.belvenex.manager.layout.main.MainActivityV2;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import reactive.Vehicle;

@RunWith(RobolectricTestRunner.class)
public class DispatchVehicleDialogTest {
    @BeforeClass
    public static void backend() {
        backend.Backend.start();
    }

    /** A tap on the field: a down, a move and an up. */
    public static void tap(View field) {
        // All three events are obtained at point 0,0 with zero down and event times, so the field
        // receives one gesture at a single point that never moves.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            field.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        }
    }

    /** Taps the field and picks the row of its dropdown. */
    static void pick(EditText field, int row) {
        tap(field);
        // getLatestPopupWindow returns the most recent popup the application shadow recorded, so
        // pick relies on the tap having just opened this field's dropdown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        // A null view is passed, and row serves as both the position and the id of the clicked
        // item.
        list.performItemClick(null, row, row);
    }

    /** A new order from the stand-in with these vehicles, once stored. */
    public static long newOrder(String json) throws Exception {
        long id = JsonParser.parseString(backend.Backend.admin("POST", "/admin/orders", json)).getAsJsonObject().get("id").getAsLong();
        // Returns only once load finds the order in the local DAO, so callers can open it right
        // away.
        await(() -> AppState.getSessionDao().daoSession.orderStateDao.load(id));
        return id;
    }

    /** Opens the order from a link and its dispatch dialog from the manager's action bar. */
    public static DispatchVehicleDialog openDispatch(long id) {
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("fleetapp://www.fleet.example/orders/" + id))).setup().get();
        // await yields the dispatch button once it exists; clicking it is what adds the dialog
        // under the "dispatch" tag.
        await(() -> popup.findViewById(R.id.btn_dispatch)).performClick();
        return await(() -> (DispatchVehicleDialog) popup.getSupportFragmentManager().findFragmentByTag("dispatch"));
    }

    @Test
    public void managerDispatchesEachVehicleWithItsOwnDriverAndPlate() throws Exception {
        MainActivityV2 main = signIn("91230000", "manager1").get();
        runSync(main);

        long id = newOrder("{\"vehicles\":[{\"id\":\"7001\",\"status\":\"new\",\"seater\":[\"7\"]},{\"id\":\"7002\",\"status\":\"new\",\"seater\":[\"7\"]}]}");
        DispatchVehicleDialog dialog = openDispatch(id);
        // The order has two vehicles, so both rows must be attached before their bindings are read
        // by position.
        RecyclerView rows = await(() -> dialog.binding.recyclerView.getChildCount() == 2 ? dialog.binding.recyclerView : null);
        DispatchOrderVehicleListItemBinding first = (DispatchOrderVehicleListItemBinding) ((BindingViewHolder) rows.getChildViewHolder(rows.getChildAt(0))).binding;
        DispatchOrderVehicleListItemBinding second = (DispatchOrderVehicleListItemBinding) ((BindingViewHolder) rows.getChildViewHolder(rows.getChildAt(1))).binding;

        // one driver for both vehicles is refused
        pick(first.plateField, 0);
        pick(second.plateField, 0);
        pick(first.configField, 0);
        pick(second.configField, 1);
        // Both rows share the same plateField pick and differ in configField, and this shows
        // error1 only.
        dialog.binding.dialogConfirm.confirmButton.performClick();
        assertEquals(View.VISIBLE, dialog.binding.error1.getVisibility());
        assertEquals(View.GONE, dialog.binding.error2.getVisibility());

        // one plate for both is refused
        pick(second.plateField, 1);
        pick(second.configField, 0);
        // Now the plateField picks differ but both configField picks are row 0, which shows
        // error2.
        dialog.binding.dialogConfirm.confirmButton.performClick();
        assertEquals(View.VISIBLE, dialog.binding.error2.getVisibility());

        pick(second.configField, 1);
        // With both fields differing between the two rows, the confirm goes through, and the
        // stored order's status turns to "dispatched" once synced.
        dialog.binding.dialogConfirm.confirmButton.performClick();
        OrderRecord dispatched = await(() -> {
            OrderRecord r = AppState.getSessionDao().daoSession.orderStateDao.load(id);
            return "dispatched".equals(r.status) ? r : null;
        });
        Vehicle[] vehicles = dispatched.getOrder().getVehicles();
        // Only the first vehicle's status is checked; the two vehicles' driver ids and plate ids
        // must each differ.
        assertEquals("pending", vehicles[0].getStatus());
        assertEquals(false, vehicles[0].getDriverId().equals(vehicles[1].getDriverId()));
        assertEquals(false, vehicles[0].getPlateId().equals(vehicles[1].getPlateId()));
    }

    @Test
    public void aRefusedDispatchLeavesTheButtonForASecondTry() throws Exception {
        runSync(signIn("91230000", "manager1").get());
        long id = newOrder("{\"vehicles\":[{\"id\":\"7101\",\"status\":\"new\",\"seater\":[\"7\"]}]}");
        DispatchVehicleDialog refused = openDispatch(id);
        // The activity is kept from the first dialog so its button can be found again after that
        // dialog is dismissed.
        PopupActivity popup = (PopupActivity) refused.getActivity();
        await(() -> refused.binding.recyclerView.getChildCount() == 1);
        // no driver chosen: the server refuses
        refused.binding.dialogConfirm.confirmButton.performClick();
        // There is no state to poll for the refusal, so await simply spins for one second before
        // the button is checked.
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
        View button = popup.findViewById(R.id.btn_dispatch);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        DispatchVehicleDialog dialog = await(() -> {
            Object f = popup.getSupportFragmentManager().findFragmentByTag("dispatch");
            // The new dialog must be a different instance from the refused one; otherwise the wait
            // could return the old fragment still held under the tag.
            return f != refused ? (DispatchVehicleDialog) f : null;
        });
        RecyclerView rows = await(() -> dialog.binding.recyclerView.getChildCount() == 1 ? dialog.binding.recyclerView : null);
        DispatchOrderVehicleListItemBinding row = (DispatchOrderVehicleListItemBinding) ((BindingViewHolder) rows.getChildViewHolder(rows.getChildAt(0))).binding;
        pick(row.plateField, 0);
        pick(row.configField, 0);
        dialog.binding.dialogConfirm.confirmButton.performClick();
        await(() -> "dispatched".equals(AppState.getSessionDao().daoSession.orderStateDao.load(id).status));
    }
}
