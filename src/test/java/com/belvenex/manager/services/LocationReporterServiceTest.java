/*
 * Checks that LocationReporterService sends the driver's position to the backend for the current
 * order every 60 seconds, and every 10 seconds once the driver confirms a pickup. reporterStarted
 * drains Robolectric's queue of started services and returns the last intent aimed at the
 * reporter. The test feeds that intent to a ServiceController itself, as Robolectric only records
 * started services. The pickup request goes through the admin API, the driver's confirmation is
 * posted as a frame on the session bus, and the pickup is cancelled at the end.
 */
package com.belvenex.manager.services;

import static com.belvenex.manager.AppRun.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.belvenex.common.AppState;
import com.belvenex.manager.AppRun;
import com.belvenex.manager.DriverApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import reactive.DrvConfirmPUR;
import reactive.Frame;

@RunWith(RobolectricTestRunner.class)
public class LocationReporterServiceTest {
    @BeforeClass
    public static void backend() {
        backend.Backend.start();
    }

    static Intent reporterStarted() {
        Application app = RuntimeEnvironment.getApplication();
        Intent last = null;
        // Each call removes intents from the queue, so a later call only sees services started
        // after this one.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (LocationReporterService.class.getName().equals(started.getComponent().getClassName())) last = started;
        }
        return last;
    }

    static JsonObject reported(String vehicleId) {
        try {
            // The locations answer is keyed by vehicle id; a vehicle with no report yet gives
            // null, which keeps await waiting.
            return JsonParser.parseString(backend.Backend.admin("GET", "/admin/locations", null)).getAsJsonObject().getAsJsonObject(vehicleId);
        } catch (Exception e) {
            // The admin call's checked exception is rethrown as an assertion error, so reported
            // fits inside an await lambda.
            throw new AssertionError(e);
        }
    }

    @Test
    public void theDriversPositionIsReportedForTheActiveOrderMoreOftenOnceAPickupIsConfirmed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before sign-in.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppRun.signIn("91230002", "driver2");   // drives order 1003, started
        AppRun.awaitSynced(102);
        // The reporter is only started once driver 102's synced current order is 1003.
        await(() -> DriverApplication.getCurrentOrder() != null && DriverApplication.getCurrentOrder().id == 1003L);

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.3);
        here.setLongitude(114.2);
        // The fix is simulated before the service is created, so its first report carries latitude
        // 22.3.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        ServiceController<LocationReporterService> reporter = Robolectric.buildService(LocationReporterService.class, reporterStarted()).create().startCommand(0, 1);
        JsonObject fix = await(() -> reported("5003"));
        assertEquals(22.3, fix.get("lat").getAsDouble(), 0.001);
        // Before any pickup, the service reports every 60 seconds.
        assertEquals(60, reporter.get().intervalSeconds);

        // the customer asks to be picked up and the driver confirms it: priority mode, a report every 10 s
        backend.Backend.admin("POST", "/admin/orders/1003/pickup", "{}");
        // The confirmation is only posted once the stored order shows the pickup request as
        // "req_pu".
        await(() -> "req_pu".equals(AppState.getSessionDao().daoSession.orderStateDao.load(1003L).status));
        // The frame carries the confirmation time and the order's location on the "orders/1003"
        // channel.
        AppState.getSessionBus().post(new Frame(new DrvConfirmPUR(System.currentTimeMillis(), DriverApplication.getCurrentOrder().getOrder().getLocation()), "orders/1003"));
        Intent priority = await(() -> {
            Intent started = reporterStarted();
            // Only an intent whose "priority" extra is true ends the wait; earlier ordinary starts
            // are ignored.
            return started != null && started.getBooleanExtra("priority", false) ? started : null;
        });
        // The same service instance gets the new intent with start id 2, so its interval changes
        // from 60 to 10.
        reporter.withIntent(priority).startCommand(0, 2);
        assertEquals(10, reporter.get().intervalSeconds);
        backend.Backend.admin("POST", "/admin/orders/1003/cancel_pickup", "{}");
    }
}
