/*
 * Stand-in for the Google Maps SupportMapFragment: the maps library is not served here; only the
 * members the app calls.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A support-library fragment whose view is a plain map surface (see {@link GoogleMap} for what it
 * draws and how pixels map to LatLng). Each view gets a fresh GoogleMap.
 */
public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new MapSurfaceView(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<OnMapReadyCallback> callbacks = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();
        for (OnMapReadyCallback callback : callbacks) {
            callback.onMapReady(((MapSurfaceView) view).getMap());
        }
    }

    /**
     * Calls back at once, on the calling thread, when the view exists (as it does for a fragment
     * declared by a fragment tag, once the parent's layout is inflated); otherwise as soon as the
     * view has been created.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        View view = getView();
        if (view != null) {
            callback.onMapReady(((MapSurfaceView) view).getMap());
        } else {
            pendingCallbacks.add(callback);
        }
    }
}
