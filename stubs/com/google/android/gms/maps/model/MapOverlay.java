/*
 * Part of the Google Maps stand-in: the maps library is not served here. The common part of the
 * stand-in's Marker and Polygon.
 */
package com.google.android.gms.maps.model;

/** Something drawn on a map; made by GoogleMap's add methods. */
abstract class MapOverlay {
    private Runnable remover;

    /** @param remover takes the overlay off its map; run once by {@link #remove()} */
    MapOverlay(Runnable remover) {
        this.remover = remover;
    }

    public void remove() {
        if (remover != null) {
            Runnable r = remover;
            remover = null;
            r.run();
        }
    }
}
