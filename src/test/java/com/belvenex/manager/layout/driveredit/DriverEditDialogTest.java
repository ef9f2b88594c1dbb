/*
 * Tests the driver edit form, a DriverEditDialog fragment, and reuses FleetFragmentTest's helpers
 * to open the fleet list, find rows by name and await the form. Two cases open the signed-in
 * user's own record from the drawer. One checks that a save round-trips to the server and back
 * into both the form and the driver DAO; the other checks that a refused save restores the
 * server's values. The third checks that an orders sync leaves an open form with its driver.
 */
package com.belvenex.manager.layout.driveredit;

import static com.belvenex.manager.AppRun.await;
import static com.belvenex.manager.AppRun.runSync;
import static com.belvenex.manager.AppRun.signIn;
import static com.belvenex.manager.layout.driveredit.FleetFragmentTest.form;
import static com.belvenex.manager.layout.driveredit.FleetFragmentTest.openFleet;
import static com.belvenex.manager.layout.driveredit.FleetFragmentTest.row;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belvenex.common.AppState;
import com.belvenex.manager.R;
import com.belvenex.manager.layout.main.MainActivityV2;
import com.belvenex.manager.services.SyncService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DriverEditDialogTest {
    @BeforeClass
    public static void backend() {
        backend.Backend.start();
    }

    @Test
    public void editsOnesOwnProfileFromTheDrawer() {
        MainActivityV2 main = signIn("91230000", "manager1").get();
        NavigationView drawer = (NavigationView) main.findViewById(R.id.navigation_drawer);
        drawer.getMenu().performIdentifierAction(R.id.nav_profile, 0);
        View form = form(main);
        assertEquals(main.getString(R.string.title_profile), main.getTitle().toString());
        // In profile mode the cancel button is gone; the fleet-opened form in the next test
        // expects it visible.
        assertEquals(View.GONE, form.findViewById(R.id.button_cancel).getVisibility());
        View accept = form.findViewById(R.id.button_accept);
        // Two different names are saved in turn, so each save has to reach the DAO, not just the
        // first.
        for (String name : new String[]{"Mary M.", "Mary Manager"}) {
            ((EditText) form.findViewById(R.id.name)).setText(name);
            accept.performClick();
            // The accept button turns invisible while a save is in flight, so its return to
            // visible marks the end of the round trip.
            assertEquals(View.INVISIBLE, accept.getVisibility());
            // the saved driver comes back from the server and refills the form
            await(() -> accept.getVisibility() == View.VISIBLE);
            assertEquals(name, AppState.getSessionDao().driverDao.load(100L).getName());
        }
        drawer.getMenu().performIdentifierAction(R.id.nav_fleet, 0);
        // Switching to the fleet and waiting for its fab checks that navigation still works after
        // the edits.
        await(() -> main.findViewById(R.id.fab));
    }

    @Test
    public void theEditFormKeepsItsDriverWhenTheFleetRefreshes() {
        MainActivityV2 main = signIn("91230000", "manager1").get();
        runSync(main);
        RecyclerView list = openFleet(main);
        ((View) await(() -> row(list, "Dan Driver")).nameView.getParent()).performClick();
        View form = form(main);
        // Starts SyncService directly with the orders-sync action; startCommand passes flags 0 and
        // start id 2.
        Robolectric.buildService(SyncService.class, new Intent(main, SyncService.class)
                .setAction("com.belvenex.manager.services.action.ACTION_SYNC_ORDERS")).create().startCommand(0, 2);
        // Three seconds of polling give the sync time to finish; the form must then still hold the
        // same driver, with cancel visible.
        long end = System.currentTimeMillis() + 3000;
        await(() -> System.currentTimeMillis() > end);
        assertEquals("Dan Driver", ((EditText) form.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.button_cancel).getVisibility());
    }

    @Test
    public void aRefusedProfileEditGivesBackTheServersCopy() {
        MainActivityV2 main = signIn("91230000", "manager1").get();
        NavigationView drawer = (NavigationView) main.findViewById(R.id.navigation_drawer);
        drawer.getMenu().performIdentifierAction(R.id.nav_profile, 0);
        View form = form(main);
        EditText phone = (EditText) form.findViewById(R.id.phone);
        // Dan's number: the server refuses it, and its copy comes back into the form
        phone.setText("91230001");
        form.findViewById(R.id.button_accept).performClick();
        // The refusal arrives asynchronously, so this waits until the phone field is put back to
        // the stored number.
        await(() -> phone.getText().toString().equals("91230000"));
        drawer.getMenu().performIdentifierAction(R.id.nav_fleet, 0);
        await(() -> main.findViewById(R.id.fab));
        // Reopening the profile after leaving it shows the refused number was not kept locally.
        drawer.getMenu().performIdentifierAction(R.id.nav_profile, 0);
        assertEquals("91230000", ((EditText) form(main).findViewById(R.id.phone)).getText().toString());
    }
}
