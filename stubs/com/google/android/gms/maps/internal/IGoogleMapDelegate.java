package com.google.android.gms.maps.internal;

import android.os.RemoteException;

import com.google.android.gms.maps.CameraUpdate;

/**
 * Stand-in for the Google Maps map delegate (play-services-maps is not served): the side of the map that
 * lives in the maps service, so its calls may throw RemoteException.
 */
public interface IGoogleMapDelegate {
    void animateCamera(CameraUpdate update) throws RemoteException;
}
