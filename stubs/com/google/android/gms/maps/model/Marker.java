package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.internal.IMarkerDelegate;

/**
 * Stand-in for Google Maps' Marker (play-services-maps is not served): a position and an icon on a
 * GoogleMap stand-in.
 */
public final class Marker {
    private final GoogleMap map;
    private LatLng position;
    final BitmapDescriptor icon;

    /** What the marker forwards to the maps service; its calls may fail with a RemoteException. */
    public final IMarkerDelegate delegate = new IMarkerDelegate() {
        @Override
        public void setPosition(LatLng newPosition) {
            position = newPosition;
        }
    };

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.icon = options.icon;
    }

    public void remove() {
        map.markers.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }
}
