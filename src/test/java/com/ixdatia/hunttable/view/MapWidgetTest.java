/*
 * Checks how the dashboard's map widget sets the user's position and how it resizes. Each test
 * starts the local backend and builds its own dashboard. Helpers read the position from the
 * settings view model, the saved settings from shared preferences as JSON, and the widget from the
 * fragment manager. A pin from a long press, or from a permitted last known location, must reach
 * both the view model and the saved settings. A location granted after the widget is removed must
 * leave the position alone.
 */
package com.ixdatia.hunttable.view;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.TestBackend;
import com.ixdatia.hunttable.common.model.CurrentSessionUserSettingsViewModel;
import com.ixdatia.hunttable.view.activity.DashboardActivity;
import com.ixdatia.hunttable.view.fragment.MapWidgetFragment;
import com.ixdatia.hunttable.view.fragment.RulesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A long press (or the last known location, once permitted) drops a pin whose position goes
 * to the settings model and the session repository, and the rules reload; the widget collapses,
 * expands and goes fullscreen.
 */
@RunWith(RobolectricTestRunner.class)
public class MapWidgetTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    private static MapWidgetFragment mapWidget(DashboardActivity activity) {
        return (MapWidgetFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map_widget_fragment);
    }

    private static LatLng position(DashboardActivity activity) {
        return ViewModelProviders.of(activity).get(CurrentSessionUserSettingsViewModel.class).getPosition().getValue();
    }

    /**
     * Parses the settings JSON kept under "session_user_settings"; when nothing is stored, the
     * "{}" default gives an empty object.
     */
    private static JsonObject storedSettings() {
        return new JsonParser().parse(RuntimeEnvironment.getApplication()
                .getSharedPreferences("jagttider_shared_preferences", 0)
                .getString("session_user_settings", "{}")).getAsJsonObject();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The map stand-in opens on 56.0 N, 10.5 E at zoom 6 (256 * 2^6 px around the world); 60 px
     * left of the centre lies in Jutland.
     */
    @Test
    public void longPressDropsPinThatReachesSettingsSessionAndRules() throws Exception {
        DashboardActivity activity = TestBackend.dashboard(false, 0);
        View surface = ((SupportMapFragment) mapWidget(activity).getChildFragmentManager()
                .findFragmentById(R.id.map)).getView();
        // The press lands 60 px left of the centre at the vertical middle, so only the longitude
        // should move.
        float x = surface.getWidth() / 2f - 60;
        float y = surface.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling past the long-press timeout lets the platform's delayed long-press check fire
        // before the up event; an earlier release would count as a tap.
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        surface.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));

        // At zoom 6 the world is 256 * 64 = 16384 px wide, so 60 px is 60 * 360 / 16384 =
        // 1.318359375 degrees, and the pin lands at 9.181640625 E.
        double longitude = 10.5 - 60 * 360.0 / (256 * 64);
        assertEquals(56.0, position(activity).latitude, 1e-6);
        assertEquals(longitude, position(activity).longitude, 1e-6);
        // Reading the same longitude back from shared preferences shows the pin was stored as well
        // as posted to the view model.
        assertEquals(longitude, storedSettings().get("longitude").getAsDouble(), 1e-6);

        final RulesFragment rules = (RulesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The new position must start a rules load that ends with a non-empty list.
        TestBackend.waitFor(() -> !rules.getCurrentRules().isEmpty());
    }

    private static void grantLocation() {
        Context context = RuntimeEnvironment.getApplication();
        // Grants the permission and stores a GPS fix in the shadow location manager, so a later
        // last-known-location lookup returns 55.676 N, 12.568 E.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(55.676);
        location.setLongitude(12.568);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @Test
    public void permittedLastLocationDropsThePin() {
        // The grant comes before the dashboard is built, so the widget can use the fix on start.
        grantLocation();
        DashboardActivity activity = TestBackend.dashboard(false, 0);
        assertEquals(new LatLng(55.676, 12.568), position(activity));
        assertEquals(55.676, storedSettings().get("latitude").getAsDouble(), 1e-9);
    }

    /** The location that a grant asks for arrives after the widget has left the screen. */
    @Test
    public void locationArrivingAfterTheWidgetLeftDropsNoPin() {
        DashboardActivity activity = TestBackend.dashboard(false, 0);
        // The dashboard asked for the permission on start; its request code and permissions are
        // replayed below as granted.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        grantLocation();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // commitNow removes the widget at once, before the idle below runs any work the grant
        // posted, so the fix arrives after the widget is gone.
        activity.getSupportFragmentManager().beginTransaction().remove(mapWidget(activity)).commitNow();
        idle(0);
        // Any position but the granted fix passes.
        assertNotEquals(new LatLng(55.676, 12.568), position(activity));
    }

    @Test
    public void widgetCollapsesExpandsAndGoesFullscreen() {
        DashboardActivity activity = TestBackend.dashboard(false, 0);
        MapWidgetFragment widget = mapWidget(activity);
        View root = widget.getView();
        int openHeight = activity.getResources().getDimensionPixelOffset(R.dimen.map_widget_height);
        View toggle = root.findViewById(R.id.hide_show_map);

        // The first click collapses the widget, and 800 ms of idle lets the height change settle
        // before it is measured.
        toggle.performClick();
        idle(800);
        // When collapsed, the root is as tall as the hide_show_map_view_open view, and that view
        // is visible.
        assertEquals(root.findViewById(R.id.hide_show_map_view_open).getHeight(), root.getLayoutParams().height);
        assertEquals(View.VISIBLE, root.findViewById(R.id.hide_show_map_view_open).getVisibility());

        toggle.performClick();
        idle(800);
        // A second click restores the height set by the map_widget_height dimension.
        assertEquals(openHeight, root.getLayoutParams().height);

        ImageView fullScreen = root.findViewById(R.id.full_screen_button);
        fullScreen.performClick();
        idle(800);
        assertTrue(widget.isFullscreenActivated());
        // Fullscreen is only checked as taller than the open height, along with the icon that now
        // offers to leave it.
        assertTrue(root.getLayoutParams().height > openHeight);
        assertEquals(R.mipmap.ic_full_screen_disable, shadowOf(fullScreen.getDrawable()).getCreatedFromResId());

        fullScreen.performClick();
        idle(800);
        assertFalse(widget.isFullscreenActivated());
        assertEquals(openHeight, root.getLayoutParams().height);
        assertEquals(R.mipmap.ic_full_screen, shadowOf(fullScreen.getDrawable()).getCreatedFromResId());
    }
}
