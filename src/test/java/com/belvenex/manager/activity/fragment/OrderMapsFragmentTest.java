/*
 * Checks that the map of a driver's ongoing order shows two markers, one at the order's own point
 * and one at the driver's reported position. The test grants location permission, signs in as a
 * driver, and runs the LocationReporterService from the start intent the main screen issued. It
 * feeds a GPS reading and waits for order 1003 to become current. It then opens the order popup
 * and reads the markers from the map fragment nested in the detail fragment.
 */
package com.belvenex.manager.activity.fragment;

import static com.belvenex.manager.AppRun.await;
import static com.belvenex.manager.AppRun.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.belvenex.manager.DriverApplication;
import com.belvenex.manager.R;
import com.belvenex.manager.activity.PopupActivity;
import com.belvenex.manager.layout.main.MainActivityV2;
import com.belvenex.manager.services.LocationReporterService;
import com.google.android.gms.maps.model.Marker;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class OrderMapsFragmentTest {
    @BeforeClass
    public static void backend() {
        backend.Backend.start();
    }

    @Test
    public void theOngoingOrderShowsWhereTheCustomerWaitsAndWhereTheDriverIs() {
        // The permission is granted before sign-in so it already holds when the main screen starts
        // location reporting.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivityV2 main = signIn("91230002", "driver2").get();
        // the location service that the main screen starts hears the device's fix
        Intent start = await(() -> {
            // getNextStartedService removes each recorded intent as it is read, so other services'
            // intents are consumed and only the location service's is returned. Null ends the scan
            // and makes the wait try again.
            for (Intent i; (i = shadowOf(main.getApplication()).getNextStartedService()) != null; ) {
                if (i.getComponent().getClassName().equals(LocationReporterService.class.getName())) return i;
            }
            return null;
        });
        // Robolectric does not run started services by itself, so the service is created here and
        // given a start command with flags 0 and start id 1.
        Robolectric.buildService(LocationReporterService.class, start).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.30);
        fix.setLongitude(114.17);
        fix.setTime(System.currentTimeMillis());
        // The simulated reading at 22.30, 114.17 goes to the location listeners registered with
        // this LocationManager.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        // order 1003, started by this driver, is his ongoing order
        await(() -> DriverApplication.getCurrentOrder() != null && DriverApplication.getCurrentOrder().id == 1003);
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("fleetapp://www.fleet.example/orders/1003"))).setup().get();
        Fragment detail = popup.getSupportFragmentManager().findFragmentById(R.id.container);
        OrderMapsFragment map = await(() -> (OrderMapsFragment) detail.getChildFragmentManager().findFragmentById(R.id.map));
        // The map counts as ready only when it exists and holds exactly two markers; earlier it
        // may hold fewer.
        List<Marker> markers = await(() -> map.getMap() != null && map.getMap().markers.size() == 2 ? map.getMap().markers : null);
        Set<String> pins = new HashSet<>();
        // Rounding to three decimals with Locale.US keeps a point as the decimal separator; the
        // reading 22.30, 114.17 becomes "22.300,114.170".
        for (Marker m : markers) pins.add(String.format(Locale.US, "%.3f,%.3f", m.getPosition().latitude, m.getPosition().longitude));
        // Comparing sets ignores marker order; the other pin must sit at the order's point
        // 22.281,114.158.
        assertEquals(new HashSet<>(Arrays.asList("22.281,114.158", "22.300,114.170")), pins);
    }
}
