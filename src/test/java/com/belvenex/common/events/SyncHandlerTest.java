/*
 * Tests resync against the test backend. The first test drops user 100's connection and creates an
 * order while the app is offline. It then lets the socket retry and checks three things: exactly
 * that order reaches the bus once as an OrdUpdate, the stored sequence number goes up by one, and
 * the order is saved. The second test posts an Authenticated event as the socket would and checks
 * that the version-too-old dialog appears.
 */
package com.belvenex.common.events;

import static com.belvenex.manager.AppRun.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.app.Dialog;

import com.belvenex.common.AppState;
import com.belvenex.manager.AppRun;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import reactive.Authenticated;
import reactive.OrdUpdate;

@RunWith(RobolectricTestRunner.class)
public class SyncHandlerTest {
    @BeforeClass
    public static void backend() {
        backend.Backend.start();
    }

    /** Counts the order updates that reach the session bus. */
    public static final class Received {
        /**
         * A thread-safe list, because bus events can be delivered on a thread other than the
         * test's.
         */
        public final List<Long> orders = new CopyOnWriteArrayList<>();

        public void onEvent(OrdUpdate update) {
            orders.add(update.getOrder().getId());
        }
    }

    @Test
    public void afterADroppedConnectionTheSyncReplaysOnlyWhatWasMissed() throws Exception {
        AppRun.signIn("91230000", "manager1");
        AppRun.awaitSynced(100);
        AppState app = AppState.getInstance();
        long seq = app.getLastSeqNum();
        // Before the drop, the app's sequence number must match the backend's value for user 100
        // and the value saved in preferences under last_seq_num_100.
        assertEquals(AppRun.user(100).get("seq").getAsLong(), seq);
        assertEquals(seq, app.preferences.getLong("last_seq_num_100", -1));

        Received received = new Received();
        AppState.getSessionBus().register(received);
        // From here the app is offline, so the order created next can reach it only through the
        // resync.
        backend.Backend.admin("POST", "/admin/users/100/drop", "{}");
        await(() -> !app.session.isConnected());
        long missed = JsonParser.parseString(backend.Backend.admin("POST", "/admin/orders", "{}")).getAsJsonObject().get("id").getAsLong();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));   // the socket's first retry, 5 s after the drop
        AppRun.awaitSynced(100);
        // Only the missed order is replayed, exactly once; nothing delivered before the drop comes
        // again.
        assertEquals(List.of(missed), received.orders);
        // One order was created, so the sequence number moves by exactly one.
        assertEquals(seq + 1, app.getLastSeqNum());
        await(() -> AppState.getSessionDao().daoSession.orderStateDao.load(missed));
    }

    @Test
    public void aServerAskingForANewerVersionShowsTheUpdateDialog() {
        AppRun.signIn("91230000", "manager1");
        AppRun.awaitSynced(100);
        AppState app = AppState.getInstance();
        // as the socket posts it; the handler takes it on a background thread
        AppState.getSessionBus().post(new Authenticated(app.preferences.getString("env_code_100", null), 144, Map.of("a.com.belvenex.manager", "144")));
        // The dialog is shown asynchronously, so the test waits for the latest dialog.
        Dialog dialog = await(ShadowDialog::getLatestDialog);
        assertTrue(dialog.isShowing());
        assertTrue(AppRun.shows(dialog.getWindow().getDecorView(), app.currentActivity.getString(com.belvenex.manager.R.string.logout_version_too_old)));
    }
}
