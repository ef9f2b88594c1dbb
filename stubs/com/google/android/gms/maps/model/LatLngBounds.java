package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' LatLngBounds (play-services-maps is not served): a south-west and a north-east
 * corner; the longitude span may cross the antimeridian (west greater than east).
 */
public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        // There is no check here, unlike Google Maps, which throws when the south latitude exceeds
        // the north latitude.
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /** Degrees from longitude {@code from} westward to longitude {@code to}. */
    public static double westwardSpan(double from, double to) {
        return (from - to + 360.0) % 360.0;
    }

    /** Degrees from longitude {@code from} eastward to longitude {@code to}. */
    public static double eastwardSpan(double from, double to) {
        return (to - from + 360.0) % 360.0;
    }

    /** Bounds grown point by point: the edges start empty (the west and east edges unset). */
    public static final class Builder {
        public double south = Double.POSITIVE_INFINITY;
        public double north = Double.NEGATIVE_INFINITY;
        public double west = Double.NaN;
        public double east = Double.NaN;
    }
}
