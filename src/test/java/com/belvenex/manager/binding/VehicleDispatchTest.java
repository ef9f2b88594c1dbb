/*
 * Checks the plate field of the dispatch dialog using DispatchVehicleDialogTest's helpers. Each
 * test creates an order with one vehicle, opens the dispatch dialog for it, waits for the single
 * vehicle row and taps that row's config field. When no plate fits, only a warning dialog appears,
 * and its positive button leads to the main screen showing the plate list. When the vehicle has a
 * model but no arrangement, a popup list offers two plates.
 */
package com.belvenex.manager.binding;

import static com.belvenex.manager.AppRun.await;
import static com.belvenex.manager.AppRun.signIn;
import static com.belvenex.manager.AppRun.runSync;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.belvenex.common.utils.adapter.BindingViewHolder;
import com.belvenex.manager.R;
import com.belvenex.manager.activity.PopupActivity;
import com.belvenex.manager.databinding.DispatchOrderVehicleListItemBinding;
import com.belvenex.manager.layout.driveredit.DispatchVehicleDialog;
import com.belvenex.manager.layout.driveredit.DispatchVehicleDialogTest;
import com.belvenex.manager.layout.main.MainActivityV2;
import com.belvenex.manager.layout.plate.PlateListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VehicleDispatchTest {
    @BeforeClass
    public static void backend() {
        backend.Backend.start();
    }

    @Test
    public void whenNoPlateFitsTheVehicleThePlatesScreenIsOffered() throws Exception {
        runSync(signIn("91230000", "manager1").get());
        // model 13 is a van that no plate of the fleet carries
        long id = DispatchVehicleDialogTest.newOrder(
                "{\"vehicles\":[{\"id\":\"7301\",\"status\":\"new\",\"model_id\":[13],\"arrangement\":[\"9-3-3\"],\"seater\":[\"9\"]}]}");
        DispatchVehicleDialog dialog = DispatchVehicleDialogTest.openDispatch(id);
        PopupActivity popup = (PopupActivity) dialog.getActivity();
        // The dialog's list is ready once it is a RecyclerView with exactly one child, the order's
        // only vehicle.
        RecyclerView rows = await(() -> dialog.getDialog().findViewById(R.id.recycler_view) instanceof RecyclerView
                && ((RecyclerView) dialog.getDialog().findViewById(R.id.recycler_view)).getChildCount() == 1 ? (RecyclerView) dialog.getDialog().findViewById(R.id.recycler_view) : null);
        // Rows are built with data binding, so the holder's binding gives direct access to the
        // row's configField.
        DispatchOrderVehicleListItemBinding row = (DispatchOrderVehicleListItemBinding) ((BindingViewHolder) rows.getChildViewHolder(rows.getChildAt(0))).binding;
        DispatchVehicleDialogTest.tap(row.configField);
        // the warning alone, no empty plate list over it
        assertNull(shadowOf(popup.getApplication()).getLatestPopupWindow());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent plates = await(() -> shadowOf(popup).getNextStartedActivity());
        // Building MainActivityV2 from the recorded intent shows which screen the intent asks for.
        // The wait checks that the fragment tagged "main" becomes the plate list.
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class, plates).setup().get();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("main") instanceof PlateListFragment);
    }

    @Test
    public void aVehicleWithoutArrangementIsOfferedThePlatesOfItsModelAndOfBiggerGroups() throws Exception {
        runSync(signIn("91230000", "manager1").get());
        // model 11 (group 1) carries plate AB1234; CD5678's model 12 is of group 2
        long id = DispatchVehicleDialogTest.newOrder(
                "{\"vehicles\":[{\"id\":\"7401\",\"status\":\"new\",\"model_id\":[11],\"seater\":[\"7\"]}]}");
        DispatchVehicleDialog dialog = DispatchVehicleDialogTest.openDispatch(id);
        RecyclerView rows = await(() -> dialog.getDialog().findViewById(R.id.recycler_view) instanceof RecyclerView
                && ((RecyclerView) dialog.getDialog().findViewById(R.id.recycler_view)).getChildCount() == 1 ? (RecyclerView) dialog.getDialog().findViewById(R.id.recycler_view) : null);
        DispatchOrderVehicleListItemBinding row = (DispatchOrderVehicleListItemBinding) ((BindingViewHolder) rows.getChildViewHolder(rows.getChildAt(0))).binding;
        DispatchVehicleDialogTest.tap(row.configField);

        // Here the plate choices appear in a popup window whose content is a ListView, unlike the
        // first test, where none appears.
        ListView plates = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Two entries: the plate of model 11 itself, and the one whose model 12 belongs to the
        // bigger group 2.
        assertEquals(2, plates.getAdapter().getCount());
    }
}
