/*
 * Stand-in for the Play services FusedLocationProviderClient: the location library is not served
 * here; only the members the app calls.
 */
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Answers from the platform LocationManager instead of a fused provider.
 */
public class FusedLocationProviderClient {
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER,
            LocationManager.PASSIVE_PROVIDER
    };

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /**
     * An already completed task holding the last known location of the GPS, network or passive
     * provider, the first one that has one; null when none has. Without location permission the
     * task fails with the SecurityException. As with any play-services-tasks Task, listeners added
     * without an executor run through a post to the main Looper, not inside addOnSuccessListener.
     */
    @SuppressLint("MissingPermission")
    public Task<Location> getLastLocation() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : PROVIDERS) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    return Tasks.forResult(location);
                }
            }
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }
}
