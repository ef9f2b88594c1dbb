package com.belvenex.manager.activity.fragment;

import android.location.Location;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import com.belvenex.common.AppState;
import com.belvenex.common.utils.TaggedLogger;
import com.belvenex.manager.DriverApplication;
import com.belvenex.manager.R;
import com.belvenex.manager.services.LocationReporterService;
import com.google.android.gms.common.internal.i;
import com.google.android.gms.maps.c;
import com.google.android.gms.maps.f;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.b;
import com.google.android.gms.maps.model.e;

import java.util.ArrayList;

import reactive.CsmRefreshMap;
import reactive.OrdUpdate;

public class OrderMapsFragment extends f {

    public final TaggedLogger log = TaggedLogger.forClass(getClass());

    private c map;
    private e driverMarker, orderMarker;

    private Location lastLocation;
    private Long orderId;

    private de.greenrobot.event.c eventBus;
    private ArrayList<e> markers = new ArrayList<>();

    @Override
    public final void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        refreshMap();
    }

    /**
     * Replaces any previous order marker so at most one is kept in markers, then refits the
     * camera.
     */
    private void placeOrderMarker(float lat, float lng) {
        LatLng latLng = new LatLng(lat, lng);
        if (orderMarker != null) {
            markers.remove(orderMarker);
            orderMarker.a();
        }
        MarkerOptions options = new MarkerOptions();
        options.e_2 = b.a(R.drawable.ic_mapnail_passenger);
        options.b = latLng;
        orderMarker = map.a(options);
        // A null marker is never added, which keeps markers free of nulls for fitCamera.
        if (orderMarker != null) {
            markers.add(orderMarker);
        }
        fitCamera();
    }

    private void clearOrderMarker() {
        if (orderMarker != null) {
            markers.remove(orderMarker);
            orderMarker.a();
        }
        orderMarker = null;
    }

    @Override
    public final void n() {
        super.n();
        eventBus = AppState.getSessionBus();
        // Registration starts here and is undone in o(), so each visible period has exactly one
        // subscription.
        eventBus.a(this, 0);
        if (DriverApplication.getCurrentOrder() != null) {
            reactive.LatLng location = DriverApplication.getCurrentOrder().getOrder().getLocation();
            if (location != null) {
                placeOrderMarker(location.getLat().floatValue(), location.getLng().floatValue());
            } else {
                clearOrderMarker();
            }
            // orderId is only refreshed when a current order exists; otherwise the previous id
            // stays and OrdUpdate events for it still move the marker.
            orderId = DriverApplication.getCurrentOrder().orderId;
            if (orderId != null) {
                eventBus.a(new CsmRefreshMap(orderId));
            }
        }
        // Runs after the order marker is placed so a map obtained late still fits both markers.
        refreshMap();
    }

    public void onEventMainThread(OrdUpdate ordUpdate) {
        // Updates for other orders are ignored; the id is compared with equals because both are
        // boxed Longs.
        if (ordUpdate.getOrder().getId().equals(orderId)) {
            reactive.LatLng location = ordUpdate.getOrder().getLocation();
            if (location != null) {
                placeOrderMarker(location.getLat().floatValue(), location.getLng().floatValue());
            } else {
                clearOrderMarker();
            }
        }
    }

    @Override
    public final void o() {
        super.o();
        eventBus.c(this);
    }

    private void fitCamera() {
        // With one marker or none there are no bounds to fit, so the camera centres on the order
        // pin, falling back to the last driver fix.
        if (markers.size() <= 1) {
            if (orderMarker != null) {
                map.a(
                        com.google.android.gms.maps.b.a(new LatLng(orderMarker.b().b, orderMarker.b().c))
                );
            } else if (lastLocation != null) {
                map.a(
                        com.google.android.gms.maps.b.a(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()))
                );
            }
        } else {
            // Grow the bounds over all markers; longitude is extended on whichever side is shorter
            com.google.android.gms.maps.model.d builder = new com.google.android.gms.maps.model.d();
            for (e marker : markers) {
                if (marker != null) {
                    LatLng position = marker.b();
                    builder.a = Math.min(builder.a, position.b);
                    builder.b = Math.max(builder.b, position.b);
                    double longitude = position.c;
                    if (Double.isNaN(builder.c)) {
                        builder.c = longitude;
                    } else {
                        // The current longitude span may wrap the antimeridian (west greater than
                        // east), so membership is tested as an OR in that case.
                        boolean inRange = builder.c <= builder.d
                                ? builder.c <= longitude && longitude <= builder.d
                                : builder.c <= longitude || longitude <= builder.d;
                        if (inRange) {
                            continue;
                        }
                        // The span grows toward whichever edge needs the shorter eastward or
                        // westward step; e.g. with span 170..175 a point at -178 extends east by 7
                        // degrees instead of west by 353.
                        if (LatLngBounds.a(builder.c, longitude) < LatLngBounds.b(builder.d, longitude)) {
                            builder.c = longitude;
                            continue;
                        }
                    }
                    builder.d = longitude;
                }
            }
            // Cannot fail when at least two non-null markers were seen, since the first sets the
            // west edge.
            i.a(!Double.isNaN(builder.c), "no included points");
            LatLngBounds latLngBounds = new LatLngBounds(new LatLng(builder.a, builder.c), new LatLng(builder.b, builder.d));
            // 64 dp of padding keeps pins off the screen edge.
            int padding = AppState.dpToPx(64, f().getResources());
            try {
                com.google.android.gms.maps.a_2 cameraUpdate = com.google.android.gms.maps.b.a(latLngBounds, padding);
                try {
                    map.a.b(cameraUpdate.a);
                } catch (RemoteException ex) {
                    throw new RuntimeRemoteException(ex);
                }
            } catch (Exception ex) {
                log.reportError("error animating camera");
            }
        }
    }

    /**
     * Every fix is stored even without a map, so refreshMap can use it once the map arrives.
     */
    public void onEventMainThread(Location location) {
        lastLocation = location;
        if (map != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // The driver marker is created once and moved thereafter.
            if (driverMarker == null) {
                MarkerOptions options = new MarkerOptions();
                options.b = latLng;
                options.e_2 = b.a(R.drawable.ic_mapnail_driver);
                driverMarker = map.a(options);
                if (driverMarker != null) {
                    markers.add(driverMarker);
                }
            }
            if (driverMarker != null) {
                try {
                    driverMarker.a.a(latLng);
                } catch (RemoteException ex) {
                    throw new RuntimeRemoteException(ex);
                }
            }
            fitCamera();
        }
    }

    /**
     * The map may not be ready in a(), so this is retried from n(); once obtained it seeds the
     * driver marker from the last known location.
     */
    private void refreshMap() {
        if (map == null) {
            map = t();
            if (map != null) {
                lastLocation = LocationReporterService.getLastLocation();
                if (lastLocation != null) {
                    fitCamera();
                    onEventMainThread(lastLocation);
                }
            }
        } else {
            fitCamera();
        }
    }
}
