/*
 * Stand-in for the Google Maps MarkerOptions: the maps library is not served here; only the members
 * the app calls, plus the getters the stand-in map reads when drawing.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Null means the default marker (drawn as a small solid circle). */
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
