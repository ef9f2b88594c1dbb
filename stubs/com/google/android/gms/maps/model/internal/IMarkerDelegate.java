package com.google.android.gms.maps.model.internal;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Google Maps marker delegate (play-services-maps is not served): the side of a marker
 * that lives in the maps service, so its calls may throw RemoteException.
 */
public interface IMarkerDelegate {
    void setPosition(LatLng position) throws RemoteException;
}
