/*
 * Stand-in for the Google Maps OnMapReadyCallback: the maps library is not served here; only the
 * members the app calls.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
