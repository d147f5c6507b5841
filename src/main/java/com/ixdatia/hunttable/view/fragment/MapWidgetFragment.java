/*
 * Hosts a Google map widget that can collapse, expand or grow toward full screen by animating the
 * height of this fragment's root view over 700 ms. onViewCreated asks the child SupportMapFragment
 * for the map; onMapReady then wires long-press and my-location listeners and checks location
 * permission, which either reads the last known location or asks for permission and resumes in
 * onRequestPermissionsResult. Each chosen position goes through dropPin, which publishes it to the
 * activity-scoped settings view model and the presenter, replaces the single marker and recentres
 * the camera a second later. The collapsed and fullscreen flags record the widget's state between
 * clicks.
 */
package com.ixdatia.hunttable.view.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.common.model.CurrentSessionUserSettingsViewModel;
import com.ixdatia.hunttable.common.utils.Utils;
import com.ixdatia.hunttable.presenter.BasePresenter;
import com.ixdatia.hunttable.presenter.MapWidgetPresenter;
import com.ixdatia.hunttable.view.contract.MapWidgetView;
import com.ixdatia.hunttable.view.fragment.base.BaseFragment;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import javax.inject.Inject;

public class MapWidgetFragment extends BaseFragment implements MapWidgetView, OnMapReadyCallback, GoogleMap.OnMapLongClickListener, View.OnClickListener {

    /**
     * Matches the permission request made in checkLocationPermission with the result checked in
     * onRequestPermissionsResult.
     */
    private static final int MY_LOCATION_REQUEST_CODE = 5684;

    @Inject
    MapWidgetPresenter presenter;

    @BindView(R.id.hide_show_map)
    View hideShowMap;

    @BindView(R.id.hide_show_map_view_close)
    View hideShowMapViewClose;

    @BindView(R.id.hide_show_map_view_open)
    View hideShowMapViewOpen;

    @BindView(R.id.map_widget_root)
    View mapWidgetRoot;

    @BindView(R.id.full_screen_button)
    ImageView fullScreenButton;

    private SupportMapFragment mapFragment;
    /**
     * Null until onMapReady runs; dropPin and centerMarker dereference it, so they can run only
     * after the map is ready.
     */
    private GoogleMap googleMap;

    /**
     * Starts false, meaning expanded; onClickAction flips it on each tap of hideShowMap.
     */
    private boolean isCollapsed;
    /**
     * Chooses which animation onClick runs and which icon the button shows; hideFragment and
     * diactivateFullScreen reset it to false.
     */
    private boolean isFullscreenActivated;

    /**
     * At most one pin is on the map: dropPin removes this marker before adding the next.
     */
    private Marker droppedMarker;

    @Override
    protected void callInjection() {
        getFragmentInjector().inject(this);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_map_widget_layout;
    }

    @Override
    protected BasePresenter presenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map fragment must sit in this fragment's own layout, since it is found through the
        // child fragment manager; the cast fails unless it is a SupportMapFragment.
        mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        // The map loads asynchronously and is delivered to onMapReady, where location handling
        // starts.
        mapFragment.getMapAsync(this);
        hideShowMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAction();
            }
        });
        fullScreenButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * With fine location already granted, it reads the last location at once; otherwise it asks
     * for permission and waits for onRequestPermissionsResult.
     */
    private void checkLocationPermission() {
        int hasPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasPermission == PackageManager.PERMISSION_GRANTED) {
            getLastUserLocation();
        } else {
            // Requested through the fragment rather than the activity, so the result comes back to
            // this fragment's onRequestPermissionsResult.
            requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, MY_LOCATION_REQUEST_CODE);
        }
    }

    /**
     * The lint check is suppressed because both callers check a location permission before
     * calling.
     */
    @SuppressLint("MissingPermission")
    private void getLastUserLocation() {
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());

        // Asynchronous; the listeners run later, which is why onSuccess checks isAdded.
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // getLastLocation can succeed with null when no fix is cached. In that
                        // case, or once the fragment has left its activity, no pin is dropped.
                        if (location != null && isAdded()) {
                            navigateUserToCurrentPosition(location);
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // A failure is only logged; no pin is dropped and the user is not told.
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Reacts only to this fragment's own single-permission request; any other result is
        // ignored.
        if (requestCode == MY_LOCATION_REQUEST_CODE
                && permissions.length == 1
                && permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // The grant is checked again through checkSelfPermission instead of grantResults, and
            // either fine or coarse location is enough to try reading the last location.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), "Please, allow location permission", Toast.LENGTH_SHORT).show();
            } else {
                getLastUserLocation();
            }
        }
    }

    /**
     * XOR with true flips the flag: starting from false, the first tap sets it to true and
     * collapses the widget, and the second sets it back and expands it.
     */
    private void onClickAction() {
        isCollapsed ^= true;
        if (isCollapsed) {
            hideFragment();
        } else {
            showFragment();
        }
    }

    /**
     * Leaves full screen first (diactivateFullScreen does nothing when it is off), then shrinks
     * the root from its measured height down to the height of the open handle.
     */
    public void hideFragment() {
        hideShowMapViewClose.setVisibility(View.INVISIBLE);
        hideShowMapViewOpen.setVisibility(View.VISIBLE);

        diactivateFullScreen();

        // Each animation frame writes the animated value into the root's layout height; getView()
        // must stay non-null while the animation runs.
        ValueAnimator anim = ValueAnimator.ofInt(getView().getMeasuredHeight(), hideShowMapViewOpen.getHeight());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
                layoutParams.height = val;
                getView().setLayoutParams(layoutParams);
            }
        });
        anim.setDuration(700);
        anim.start();
    }

    /**
     * Grows the root from the open handle's height back to the map_widget_height dimension, the
     * normal expanded size.
     */
    public void showFragment() {
        hideShowMapViewClose.setVisibility(View.VISIBLE);
        hideShowMapViewOpen.setVisibility(View.INVISIBLE);

        ValueAnimator anim = ValueAnimator.ofInt(hideShowMapViewOpen.getHeight(),
                getResources().getDimensionPixelOffset(R.dimen.map_widget_height));
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
                layoutParams.height = val;
                getView().setLayoutParams(layoutParams);
            }
        });
        anim.setDuration(700);
        anim.start();
    }

    /**
     * The target height is the second entry of Utils.getScreeSize minus dpToPx(125), cast to int;
     * for example, 1920 and 375 give 1545 pixels.
     */
    public void activateFullScreen() {
        isFullscreenActivated = true;

        fullScreenButton.setImageResource(R.mipmap.ic_full_screen_disable);

        ValueAnimator anim = ValueAnimator.ofInt(getView().getMeasuredHeight(),
                (int) (Utils.getScreeSize(getContext())[1] - Utils.dpToPx(getContext(), 125)));
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
                layoutParams.height = val;
                getView().setLayoutParams(layoutParams);
            }
        });
        anim.setDuration(700);
        anim.start();
    }

    /**
     * Does nothing unless full screen is on, so callers such as hideFragment can call it at any
     * time; otherwise it restores the icon and animates back to map_widget_height.
     */
    public void diactivateFullScreen() {
        if (isFullscreenActivated) {
            isFullscreenActivated = false;

            fullScreenButton.setImageResource(R.mipmap.ic_full_screen);

            ValueAnimator anim = ValueAnimator.ofInt(getView().getMeasuredHeight(),
                    getResources().getDimensionPixelOffset(R.dimen.map_widget_height));
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int val = (Integer) valueAnimator.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
                    layoutParams.height = val;
                    getView().setLayoutParams(layoutParams);
                }
            });
            anim.setDuration(700);
            anim.start();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored before the listeners and the permission check so that dropPin, which may be
        // called from them, finds the map.
        this.googleMap = googleMap;
        this.googleMap.setOnMapLongClickListener(this);
        // Every reported change of the user's location drops the pin again, moving it to the new
        // position.
        this.googleMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                navigateUserToCurrentPosition(location);
            }
        });
        checkLocationPermission();
    }

    private void navigateUserToCurrentPosition(Location location) {
        // Copies latitude and longitude into a LatLng so location updates take the same path as
        // long presses.
        dropPin(new LatLng(location.getLatitude(), location.getLongitude()));
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        dropPin(latLng);
    }

    /**
     * Order matters: the position is published to the shared view model and the presenter, the old
     * marker is removed, the device vibrates with 35, the new marker is added, and after 1000 ms
     * the camera is centred on it.
     */
    private void dropPin(final LatLng latLng) {
        // The view model comes from getActivity(), so the position is shared with other fragments
        // of the same activity; LiveData setValue has to be called on the main thread.
        ViewModelProviders.of(getActivity()).get(CurrentSessionUserSettingsViewModel.class).getPosition().setValue(latLng);
        presenter.setCurrentLocation(latLng);

        if (droppedMarker != null) {
            droppedMarker.remove();
        }

        Utils.vibrate(getContext(), 35);

        droppedMarker = googleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_dropped_pin))
                .title(""));

        // new Handler() uses the calling thread's looper, here the main thread, so the camera move
        // runs there after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                centerMarker(latLng);
            }
        }, 1000);
    }

    private void centerMarker(LatLng latLng) {
        // Zooms in one level from the current zoom each time; for example, zoom 10 becomes 11, so
        // repeated drops keep zooming in.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, googleMap.getCameraPosition().zoom + 1));
    }

    /**
     * Only fullScreenButton uses this listener, since hideShowMap has its own; each tap switches
     * full screen on or off.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.full_screen_button) {
            if (isFullscreenActivated) {
                diactivateFullScreen();
            } else {
                activateFullScreen();
            }
        }
    }

    public boolean isFullscreenActivated() {
        return isFullscreenActivated;
    }
}
