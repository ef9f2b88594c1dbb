package com.belvenex.jpush;

import static com.belvenex.manager.AppRun.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.belvenex.common.AppState;
import com.belvenex.manager.AppRun;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class JPushIntentServiceTest {
    @BeforeClass
    public static void backend() {
        backend.Backend.start();
    }

    @Test
    public void aPushAskingForASyncReconnectsAndSyncsThenReleasesTheWakeLock() throws Exception {
        AppRun.signIn("91230000", "manager1");
        AppRun.awaitSynced(100);
        backend.Backend.admin("POST", "/admin/users/100/drop", "{}");
        await(() -> !AppState.getInstance().session.isConnected());
        // This order is created while the device is offline, so it reaches the device only through
        // the sync the push asks for.
        long missed = JsonParser.parseString(backend.Backend.admin("POST", "/admin/orders", "{}")).getAsJsonObject().get("id").getAsLong();

        Intent wakeful = push("{\"sync\":\"now\",\"uid\":\"100\"}");
        // The receiver hands the push on as a wakeful start of this service.
        assertEquals(JPushIntentService.class.getName(), wakeful.getComponent().getClassName());
        JPushIntentService service = Robolectric.buildService(JPushIntentService.class, wakeful).create().startCommand(0, 1).get();
        // This is the wake lock of the first push. It must stay held until its sync ends, even
        // after the second push's lock is released.
        PowerManager.WakeLock syncLock = ShadowPowerManager.getLatestWakeLock();
        await(() -> service.syncing);
        // a second push while that sync runs reaches the service made anew: it starts no second sync and is released at once
        Robolectric.buildService(JPushIntentService.class, push("{\"sync\":\"now\",\"uid\":\"100\"}")).create().startCommand(0, 1);
        await(() -> !ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(syncLock.isHeld());
        await(() -> AppState.getInstance().session.connection == null);   // the session drops its socket and opens a new one later
        // Runs the simulated clock past the socket's retry delay so the new socket opens and the
        // sync can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        await(() -> AppState.getSessionDao().daoSession.orderStateDao.load(missed));
        await(() -> !syncLock.isHeld());   // the wakeful start is completed after the sync
    }

    @Test
    public void aPushWithNoExtrasIsReleasedAtOnce() {
        shadowOf(Looper.getMainLooper()).idle();   // the push service registers the device first, with a wakeful start of its own
        Intent wakeful = push(null);
        // Read after the idle and the broadcast, so this is the lock taken for this push, not for
        // the registration.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        Robolectric.buildService(JPushIntentService.class, wakeful).create().startCommand(0, 1);
        await(() -> !lock.isHeld());
    }

    /** A push with these extras (a sync request for user 100's device, or none), as the push service broadcasts it; returns the wakeful service start. */
    static Intent push(String extra) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "").putExtra(JPushInterface.EXTRA_EXTRA, extra));
        // Drains started services, skipping those with another action. A null result keeps the
        // wait going, so this returns only a push start.
        return await(() -> {
            Intent started = shadowOf(app).getNextStartedService();
            return started == null || JPushInterface.ACTION_MESSAGE_RECEIVED.equals(started.getAction()) ? started : null;
        });
    }
}
