/*
 * Shows the driver's position and the current order's location on a map and keeps the camera
 * fitted to them. refreshMap fetches the GoogleMap lazily, first from onViewCreated and again from
 * onResume. While resumed, the fragment listens on the session event bus: Location events move the
 * driver marker, and OrdUpdate events for the tracked order id move or clear the order marker.
 * Both markers are kept in the shared markers list. fitCamera reads that list and centres on a
 * single point when there is at most one marker; with more, it animates to bounds covering them
 * all.
 */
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
import com.google.android.gms.common.internal.zzx;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

import reactive.CsmRefreshMap;
import reactive.OrdUpdate;

public class OrderMapsFragment extends SupportMapFragment {

    public final TaggedLogger log = TaggedLogger.forClass(getClass());

    /**
     * Stays null until getMap returns a map; each marker and camera step needs it.
     */
    private GoogleMap map;
    /**
     * The driver marker is created once and then only moved; the order marker is replaced on every
     * update.
     */
    private Marker driverMarker, orderMarker;

    private Location lastLocation;
    /**
     * Id of the order whose OrdUpdate events are applied; set in onResume.
     */
    private Long orderId;

    private de.greenrobot.event.EventBus eventBus;
    /**
     * Input to fitCamera; each add or remove of a marker on the map is mirrored here.
     */
    private ArrayList<Marker> markers = new ArrayList<>();

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshMap();
    }

    private void placeOrderMarker(float lat, float lng) {
        // Without a map (not obtained yet, see refreshMap) there is nothing to place it on.
        if (map == null) {
            return;
        }
        LatLng latLng = new LatLng(lat, lng);
        // The old marker leaves both the list and the map first, so the list never holds a marker
        // that is gone.
        if (orderMarker != null) {
            markers.remove(orderMarker);
            orderMarker.remove();
        }
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_mapnail_passenger));
        options.position(latLng);
        orderMarker = map.addMarker(options);
        if (orderMarker != null) {
            markers.add(orderMarker);
        }
        fitCamera();
    }

    private void clearOrderMarker() {
        if (orderMarker != null) {
            markers.remove(orderMarker);
            orderMarker.remove();
        }
        // With no order marker, fitCamera falls back to the driver's last location.
        orderMarker = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        eventBus = AppState.getSessionBus();
        // Registration starts here and is undone in onPause(), so each visible period has exactly one
        // subscription.
        eventBus.register(this, 0);
        // A map not obtained in onViewCreated is fetched before the order marker is placed on it.
        refreshMap();
        // Without a current order, orderId keeps its previous value, so updates for the earlier
        // order still match.
        if (DriverApplication.getCurrentOrder() != null) {
            reactive.LatLng location = DriverApplication.getCurrentOrder().getOrder().getLocation();
            if (location != null) {
                placeOrderMarker(location.getLat().floatValue(), location.getLng().floatValue());
            } else {
                clearOrderMarker();
            }
            orderId = DriverApplication.getCurrentOrder().id;
            if (orderId != null) {
                // Posts a CsmRefreshMap with the order id on the same bus this fragment listens
                // on.
                eventBus.post(new CsmRefreshMap(orderId));
            }
        }
        // Runs after the order marker is placed or cleared so the camera fits the markers left.
        refreshMap();
    }

    public void onEventMainThread(OrdUpdate ordUpdate) {
        // A null orderId never equals the update's id, so updates are ignored until an order is
        // tracked.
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
    public final void onPause() {
        super.onPause();
        // The bus is unregistered here after being registered in onResume.
        eventBus.unregister(this);
    }

    /**
     * Needs a non-null map; every caller checks map first.
     */
    private void fitCamera() {
        // For example, if only the driver marker exists and orderMarker is null, the camera
        // centres on lastLocation.
        if (markers.size() <= 1) {
            if (orderMarker != null) {
                map.moveCamera(
                        com.google.android.gms.maps.CameraUpdateFactory.newLatLng(new LatLng(orderMarker.getPosition().latitude, orderMarker.getPosition().longitude))
                );
            } else if (lastLocation != null) {
                map.moveCamera(
                        com.google.android.gms.maps.CameraUpdateFactory.newLatLng(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()))
                );
            }
        } else {
            // Grow the bounds over all markers; longitude is extended on whichever side is shorter
            com.google.android.gms.maps.model.LatLngBounds.Builder builder = new com.google.android.gms.maps.model.LatLngBounds.Builder();
            for (Marker marker : markers) {
                if (marker != null) {
                    LatLng position = marker.getPosition();
                    builder.south = Math.min(builder.south, position.latitude);
                    builder.north = Math.max(builder.north, position.latitude);
                    double longitude = position.longitude;
                    // West is NaN until the first marker. That marker sets west, falls through and
                    // sets east too.
                    if (Double.isNaN(builder.west)) {
                        builder.west = longitude;
                    } else {
                        // When west is greater than east, the range wraps across the antimeridian:
                        // with west 170 and east -170, longitude 175 counts as inside and is
                        // skipped.
                        boolean inRange = builder.west <= builder.east
                                ? builder.west <= longitude && longitude <= builder.east
                                : builder.west <= longitude || longitude <= builder.east;
                        if (inRange) {
                            continue;
                        }
                        if (LatLngBounds.westwardSpan(builder.west, longitude) < LatLngBounds.eastwardSpan(builder.east, longitude)) {
                            builder.west = longitude;
                            continue;
                        }
                    }
                    // Reached for the first marker and whenever the westward span is not shorter.
                    builder.east = longitude;
                }
            }
            zzx.zza(!Double.isNaN(builder.west), "no included points");
            LatLngBounds latLngBounds = new LatLngBounds(new LatLng(builder.south, builder.west), new LatLng(builder.north, builder.east));
            // A 64 dp padding in pixels keeps the markers away from the map edges.
            int padding = AppState.dpToPx(64, getActivity().getResources());
            try {
                com.google.android.gms.maps.CameraUpdate cameraUpdate = com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(latLngBounds, padding);
                try {
                    map.delegate.animateCamera(cameraUpdate);
                } catch (RemoteException ex) {
                    // The wrapped error is caught by the outer handler below, so a failed
                    // animation is only logged.
                    throw new RuntimeRemoteException(ex);
                }
            } catch (Exception ex) {
                log.reportError("error animating camera");
            }
        }
    }

    public void onEventMainThread(Location location) {
        // Stored even without a map so fitCamera can fall back to it later.
        lastLocation = location;
        if (map != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            if (driverMarker == null) {
                MarkerOptions options = new MarkerOptions();
                options.position(latLng);
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_mapnail_driver));
                driverMarker = map.addMarker(options);
                if (driverMarker != null) {
                    markers.add(driverMarker);
                }
            }
            if (driverMarker != null) {
                try {
                    // Unlike fitCamera, a RemoteException here leaves this handler as a
                    // RuntimeRemoteException.
                    driverMarker.delegate.setPosition(latLng);
                } catch (RemoteException ex) {
                    throw new RuntimeRemoteException(ex);
                }
            }
            fitCamera();
        }
    }

    /**
     * The map may not be ready in onViewCreated(), so this is retried from onResume(); once obtained it seeds the
     * driver marker from the last known location.
     */
    private void refreshMap() {
        if (map == null) {
            map = getMap();
            if (map != null) {
                // Seeds the position from LocationReporterService before any Location event
                // arrives.
                lastLocation = LocationReporterService.getLastLocation();
                if (lastLocation != null) {
                    // Fits on lastLocation or the order marker first; the call below adds the
                    // driver marker and fits again.
                    fitCamera();
                    onEventMainThread(lastLocation);
                }
            }
        } else {
            fitCamera();
        }
    }
}
