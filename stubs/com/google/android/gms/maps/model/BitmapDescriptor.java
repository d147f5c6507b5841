/*
 * Stand-in for the Google Maps BitmapDescriptor: the maps library is not served here; only the
 * members the app calls.
 */
package com.google.android.gms.maps.model;

/** A marker image, referenced by its drawable or mipmap resource id. */
public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The resource the map surface decodes to draw the marker. */
    public int getResourceId() {
        return resourceId;
    }
}
