/*
 * Stand-in for the Google Maps CameraPosition: the maps library is not served here; only the
 * members the app calls (no tilt or bearing: the stand-in map is always flat and north-up).
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {
    /** The point at the centre of the map view. */
    public final LatLng target;
    /** Zoom level: the whole world is 256 * 2^zoom pixels wide. */
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
