/*
 * Stand-in for the Google Maps Marker: the maps library is not served here; only the members the
 * app calls.
 */
package com.google.android.gms.maps.model;

/** A marker on a map; made by GoogleMap.addMarker. */
public final class Marker extends MapOverlay {

    /** @param remover takes the marker off its map; run once by {@link #remove()} */
    public Marker(Runnable remover) {
        super(remover);
    }
}
