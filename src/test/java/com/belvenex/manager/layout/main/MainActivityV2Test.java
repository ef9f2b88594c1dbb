/*
 * Runs the signed-in main screen under Robolectric against a locally started backend. The first
 * test checks that each navigation drawer entry replaces the fragment tagged "main" and checks its
 * own menu item. It then checks that back returns to the previous screen and selection, and that
 * logout asks for confirmation before the activity finishes. The second test checks that a
 * driver's drawer hides the fleet and plate entries. Both tests sign in through AppRun.signIn, and
 * shown reads the current screen, retrying through await until a fragment is found.
 */
package com.belvenex.manager.layout.main;

import static com.belvenex.manager.AppRun.await;
import static com.belvenex.manager.AppRun.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.Menu;

import com.belvenex.manager.R;
import com.belvenex.manager.layout.announcement.AnnouncementFragment;
import com.belvenex.manager.layout.contact.ContactFragment;
import com.belvenex.manager.layout.driveredit.DriverEditDialog;
import com.belvenex.manager.layout.driveredit.FleetFragment;
import com.belvenex.manager.layout.orders.OrderTabsFragment;
import com.belvenex.manager.layout.plate.PlateListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityV2Test {
    @BeforeClass
    public static void backend() {
        // The backend is started once for the class, before any test signs in, since signIn needs
        // it to answer.
        backend.Backend.start();
    }

    @Test
    public void theDrawerOpensEachScreenAndBackRestoresItsSelection() {
        MainActivityV2 main = signIn("91230000", "manager1").get();
        Menu menu = ((NavigationView) main.findViewById(R.id.navigation_drawer)).getMenu();
        assertTrue(shown(main) instanceof OrderTabsFragment);
        // Each pair maps a drawer item id to the fragment class it must show; orders is last, so
        // the back press below expects contact, the screen opened just before it.
        Object[][] screens = {{R.id.nav_profile, DriverEditDialog.class}, {R.id.nav_fleet, FleetFragment.class},
                {R.id.nav_plates, PlateListFragment.class}, {R.id.nav_messages, AnnouncementFragment.class},
                {R.id.nav_contact, ContactFragment.class}, {R.id.nav_orders, OrderTabsFragment.class}};
        for (Object[] screen : screens) {
            menu.performIdentifierAction((Integer) screen[0], 0);
            // Fragment transactions are posted to the main looper, and idling it runs them before
            // the checks read the screen.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(screen[1], shown(main).getClass());
            assertTrue(menu.findItem((Integer) screen[0]).isChecked());
        }
        // Back from orders returns to contact, and the drawer's checked item follows the screen.
        main.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof ContactFragment);
        assertTrue(menu.findItem(R.id.nav_contact).isChecked());

        menu.performIdentifierAction(R.id.nav_logout, 0);
        // Logout first shows a confirmation dialog; only its positive button goes on to finish the
        // activity.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Finishing can come after asynchronous work, so the test waits for isFinishing instead of
        // reading it once.
        assertTrue(await(main::isFinishing));
    }

    @Test
    public void aDriverHasNoFleetOrPlates() {
        MainActivityV2 main = signIn("91230001", "driver1").get();
        Menu menu = ((NavigationView) main.findViewById(R.id.navigation_drawer)).getMenu();
        // Signed in as the driver account, fleet and plates are hidden while messages stay
        // visible.
        assertFalse(menu.findItem(R.id.nav_fleet).isVisible());
        assertFalse(menu.findItem(R.id.nav_plates).isVisible());
        assertTrue(menu.findItem(R.id.nav_messages).isVisible());
    }

    /**
     * await repeats the lookup while it gives null, so a screen still being added is not read as
     * missing.
     */
    static Fragment shown(MainActivityV2 main) {
        return await(() -> main.getSupportFragmentManager().findFragmentByTag("main"));
    }
}
