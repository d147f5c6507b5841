/*
 * Stand-in for the Google Maps CameraUpdate: the maps library is not served here; only the members
 * the app calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A camera move, applied by GoogleMap.animateCamera. Either a target with a zoom, or bounds to fit
 * into the map view with a padding (the zoom is then worked out against the view's size at the
 * time the update is applied).
 */
public final class CameraUpdate {
    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
