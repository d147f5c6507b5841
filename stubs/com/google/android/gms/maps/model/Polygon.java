/*
 * Stand-in for the Google Maps Polygon: the maps library is not served here; only the members the
 * app calls.
 */
package com.google.android.gms.maps.model;

/** A polygon on a map; made by GoogleMap.addPolygon. */
public final class Polygon extends MapOverlay {

    /** @param remover takes the polygon off its map; run once by {@link #remove()} */
    public Polygon(Runnable remover) {
        super(remover);
    }
}
