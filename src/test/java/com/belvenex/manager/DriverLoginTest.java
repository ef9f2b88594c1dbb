/*
 * Tests forced and ordinary logout against the backend that backend.Backend.start() launches once
 * for the class. Each test signs in the manager (user 100) through AppRun and waits until the
 * server holds his acknowledgement. Admin calls then end, expire or drop his sessions and socket,
 * and the test runs the app until AppState's session becomes null. assertLoggedOutByForce checks
 * the outcome that every forced path shares: the force-logout dialog text, no authenticated
 * drivers and no per-user database file. The drawer test checks that a chosen logout also ends the
 * server's session and that the next user's sequence and orders start fresh.
 */
package com.belvenex.manager;

import static com.belvenex.manager.AppRun.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.belvenex.common.AppState;
import com.belvenex.common.dao.OrderStateDao;
import com.belvenex.common.dao.Plate;
import com.belvenex.manager.activity.LauncherActivity;
import com.belvenex.manager.api.DriverApi;
import com.belvenex.manager.api.SnackCallback;
import com.belvenex.manager.layout.main.MainActivityV2;
import com.belvenex.manager.services.SyncService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DriverLoginTest {
    @BeforeClass
    public static void backend() {
        backend.Backend.start();
    }

    @Test
    public void aSocketWhoseAuthenticationIsRefusedLogsOutByForce() throws Exception {
        AppRun.signIn("91230000", "manager1");
        AppRun.awaitSynced(100);
        // Ending the sessions before dropping the socket means the reconnect that follows carries
        // credentials the server no longer accepts.
        backend.Backend.admin("POST", "/admin/users/100/end_sessions", "{}");
        backend.Backend.admin("POST", "/admin/users/100/drop", "{}");
        await(() -> !AppState.getInstance().session.isConnected());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));   // the socket's retry: AuthDriver, answered by Error 401
        // The refusal is handled off the main thread, so the session is awaited rather than
        // checked right after the looper advance.
        await(() -> AppState.getInstance().session == null);
        assertLoggedOutByForce(100);
    }

    @Test
    public void signedCallsRefusedWith401Or498LogOutByForce() throws Exception {
        AppRun.signIn("91230000", "manager1");
        AppRun.awaitSynced(100);
        backend.Backend.admin("POST", "/admin/users/100/end_sessions", "{}");
        // The sync request from the main screen is reused here, so its signed calls are the first
        // ones to meet the ended session.
        Intent sync = syncServiceStarted();   // the main screen asked for a sync: drivers, plates, models
        // Starting SyncService by hand plays the system's part, since Robolectric only queues the
        // start.
        Robolectric.buildService(SyncService.class, sync).create().startCommand(0, 1);
        await(() -> AppState.getInstance().session == null);
        assertLoggedOutByForce(100);

        // The second half signs in again in the same process and checks a call made outside the
        // sync service, this time after the sessions are expired rather than ended.
        AppRun.signIn("91230000", "manager1");
        backend.Backend.admin("POST", "/admin/users/100/expire_sessions", "{}");
        // The SnackCallback with an empty list only gives the request a listener; the test relies
        // on the logout the refusal causes, not on the plates.
        DriverApi.getPlates().addListener(new SnackCallback<>(new ArrayList<Plate>(), "…")).send(AppState.getInstance().getSessionUtils());
        await(() -> AppState.getInstance().session == null);
        assertLoggedOutByForce(100);
    }

    /**
     * Drains the application's queue of started services until a SyncService start turns up; any
     * other start met on the way is consumed and lost. It does not wait, so it relies on signIn
     * and awaitSynced having already run the looper long enough for the start to be queued.
     */
    static Intent syncServiceStarted() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (SyncService.class.getName().equals(started.getComponent().getClassName())) return started;
        }
        throw new AssertionError("no sync started");
    }

    static void assertLoggedOutByForce(long userId) {
        // Awaited because the dialog is shown only once the refusal reaches the main looper.
        Dialog dialog = await(ShadowDialog::getLatestDialog);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.force_logout_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(DriverApplication.getAuthenticatedDrivers().isEmpty());
        assertFalse(RuntimeEnvironment.getApplication().getDatabasePath("driver_" + userId + ".db").exists());
        // Dismissing and resetting ShadowDialog keeps a later call in the same test from finding
        // this dialog as the latest one.
        dialog.dismiss();
        ShadowDialog.reset();
    }

    @Test
    public void logoutFromTheDrawerEndsTheSessionAndTheNextUserStartsClean() throws Exception {
        MainActivityV2 main = AppRun.signIn("91230000", "manager1").get();
        AppRun.awaitSynced(100);
        // Read before logout so the later await can check that the count fell by exactly one.
        long sessions = AppRun.user(100).get("sessions").getAsLong();
        NavigationView drawer = (NavigationView) main.findViewById(R.id.navigation_drawer);
        // The menu action is performed directly, without opening the drawer; the positive button
        // of the confirmation dialog it shows starts the logout.
        drawer.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent next = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The server removes the session after the request arrives, so the count is polled.
        await(() -> AppRun.user(100).get("sessions").getAsLong() == sessions - 1);
        assertTrue(DriverApplication.getAuthenticatedDrivers().isEmpty());
        assertFalse(RuntimeEnvironment.getApplication().getDatabasePath("driver_100.db").exists());

        AppRun.signIn("91230001", "driver1");
        AppRun.awaitSynced(101);
        AppState app = AppState.getInstance();
        assertEquals(101, app.session.userId);
        // The stored sequence number is keyed by user id, so matching the server's seq for 101
        // shows the new user's sync state is his own.
        assertEquals(AppRun.user(101).get("seq").getAsLong(), app.preferences.getLong("last_seq_num_101", -1));
        // his own order, not the manager's undispatched one
        OrderStateDao orders = AppState.getSessionDao().daoSession.orderStateDao;
        assertNotNull(orders.load(1002L));
        assertNull(orders.load(1000L));
    }
}
