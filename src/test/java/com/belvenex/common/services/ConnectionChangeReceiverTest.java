/*
 * Checks that a connectivity broadcast alone reconnects the socket after the backend drops user
 * 100's connection, and that the app then completes a sync again.
 */
package com.belvenex.common.services;

import static com.belvenex.manager.AppRun.await;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.belvenex.common.AppState;
import com.belvenex.manager.AppRun;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionChangeReceiverTest {
    @BeforeClass
    public static void backend() {
        backend.Backend.start();
    }

    @Test
    public void theNetworkComingBackReconnectsTheSocketAtOnce() throws Exception {
        AppRun.signIn("91230000", "manager1");
        AppRun.awaitSynced(100);
        backend.Backend.admin("POST", "/admin/users/100/drop", "{}");
        // The broadcast is sent only after the drop has been seen, so the reconnect that follows
        // comes from the broadcast.
        await(() -> !AppState.getInstance().session.isConnected());

        // the simulated clock stands still, so the socket's own retry (5 s on) does not come
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> AppState.getInstance().session.isConnected());
        // The reconnect counts only once the session has synced again.
        AppRun.awaitSynced(100);
    }
}
