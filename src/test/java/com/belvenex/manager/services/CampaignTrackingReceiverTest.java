/*
 * Sends an install-referrer broadcast to the app and checks three effects. The launcher activity
 * is started, the referrer's "uk" value is kept in the default shared preferences, and the whole
 * referrer string reaches Google Analytics' CampaignTrackingService. No backend is started, as
 * nothing here calls the server.
 */
package com.belvenex.manager.services;

import static com.belvenex.manager.AppRun.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.belvenex.manager.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CampaignTrackingReceiverTest {
    @Test
    public void anInstallReferrerIsHandedToAnalyticsKeptAndOpensTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to this app's receivers.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source=partner&uk=K42"));

        // Waits for the started activity, since the receiver can start it after the broadcast
        // returns.
        Intent launcher = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());
        // From "utm_source=partner&uk=K42", only the uk value "K42" is stored.
        assertEquals("K42", PreferenceManager.getDefaultSharedPreferences(app).getString("uk", null));
        Intent analytics = shadowOf(app).getNextStartedService();   // Google Analytics' own receiver hands it to its service
        assertEquals("com.google.android.gms.analytics.CampaignTrackingService", analytics.getComponent().getClassName());
        assertEquals("utm_source=partner&uk=K42", analytics.getStringExtra("referrer"));
    }
}
