package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps' GoogleMap (play-services-maps is not served): holds the markers added to it and
 * the last camera update, in memory.
 */
public final class GoogleMap {

    public final List<Marker> markers = new ArrayList<>();
    CameraUpdate camera;

    /** What the map forwards to the maps service; its calls may fail with a RemoteException. */
    public final IGoogleMapDelegate delegate = new IGoogleMapDelegate() {
        @Override
        public void animateCamera(CameraUpdate update) {
            // The camera is stored at once, unlike Google Maps, which animates the move.
            camera = update;
        }
    };

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public final void moveCamera(CameraUpdate update) {
        camera = update;
    }
}
