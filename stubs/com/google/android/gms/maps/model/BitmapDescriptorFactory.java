/*
 * Stand-in for the Google Maps BitmapDescriptorFactory: the maps library is not served here; only
 * the members the app calls.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
