/*
 * Checks the rule details screen that a rules tab opens. setUp loads the Jutland rules. details
 * builds the activity from the intent that a row tap starts, and openDetails adds a wait for the
 * area to be drawn. The map helpers get the GoogleMap through getMapAsync, hand the view two areas
 * parsed from JSON, and render the map view into a bitmap to compare pixel colours. waitForArea
 * and drawTwoAreas are package-level, so the favorites test uses them too.
 */
package com.ixdatia.hunttable.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdatia.data.net.wrapper.RuleViewModel;
import com.ixdatia.data.repository.SessionDataRepository;
import com.ixdatia.domain.entity.response.AreaEntity;
import com.ixdatia.hunttable.BaseApplication;
import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.TestBackend;
import com.ixdatia.hunttable.common.model.CurrentSessionUserSettingsViewModel;
import com.ixdatia.hunttable.view.activity.AnimalPictureFullscreenActivity;
import com.ixdatia.hunttable.view.activity.DashboardActivity;
import com.ixdatia.hunttable.view.activity.RuleDetailsActivity;
import com.ixdatia.hunttable.view.contract.RuleDetailsView;
import com.ixdatia.hunttable.view.fragment.RulesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 6 and 7: tapping a rule opens its details, with the animal's rules grouped by area and the
 * tapped rule's area drawn in the allowed or denied colours; the star stores a favorite; the
 * animal picture opens fullscreen and closes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RuleDetailsTest {

    private RulesFragment rules;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        DashboardActivity activity = TestBackend.dashboard(false, 0);
        rules = (RulesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ViewModelProviders.of(activity).get(CurrentSessionUserSettingsViewModel.class).getPosition().setValue(RulesTest.JUTLAND);
        TestBackend.waitFor(() -> !rules.getCurrentRules().isEmpty());
    }

    /** Two areas side by side, 9.5 to 10.5 E and 11.5 to 12.5 E, as geodata of several areas. */
    private static final String TWO_AREAS = "[{polygons:[[{latitude:55.5,longitude:9.5},{latitude:55.5,longitude:10.5},"
            + "{latitude:56.5,longitude:10.5},{latitude:56.5,longitude:9.5}]]},{polygons:[[{latitude:55.5,longitude:11.5},"
            + "{latitude:55.5,longitude:12.5},{latitude:56.5,longitude:12.5},{latitude:56.5,longitude:11.5}]]}]";

    /**
     * Starts the details screen that a tap on the animal's row in a rules tab asks for.
     */
    private static ActivityController<RuleDetailsActivity> details(RulesFragment rules, int tab, String animal) {
        RulesTest.tapRow(RulesTest.tabList(rules, tab), animal);
        // The tap only records the intent; the activity is built from it here, and setup takes it
        // through its full start-up lifecycle.
        Intent intent = shadowOf(rules.getActivity()).getNextStartedActivity();
        return Robolectric.buildActivity(RuleDetailsActivity.class, intent).setup();
    }

    /**
     * Opens the details of the animal's row in a rules tab and waits until its area is drawn.
     */
    static RuleDetailsActivity openDetails(RulesFragment rules, int tab, String animal) throws Exception {
        RuleDetailsActivity details = details(rules, tab, animal).get();
        waitForArea(details);
        return details;
    }

    /**
     * Hands the screen's view the two areas, as its presenter hands on geodata; the camera then
     * fits both, centred between them on 11.0 E.
     */
    static GoogleMap drawTwoAreas(RuleDetailsActivity details) {
        ((RuleDetailsView) details.getSupportFragmentManager().findFragmentById(R.id.container))
                .drawRuleArea(new Gson().fromJson(TWO_AREAS, new TypeToken<List<AreaEntity>>() {}.getType()));
        GoogleMap map = map(details);
        // The areas span 9.5 to 10.5 E and 11.5 to 12.5 E, so a camera fitted to both centres on
        // (9.5 + 12.5) / 2 = 11.0 E.
        assertEquals(11.0, map.getCameraPosition().target.longitude, 1e-4);
        return map;
    }

    /**
     * The map stand-in opens on 56.0 N, 10.5 E; drawing an area fits the camera to it.
     */
    static GoogleMap waitForArea(RuleDetailsActivity details) throws Exception {
        // Idling first runs the drawing work the screen posted on start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        final GoogleMap map = map(details);
        // The map opens on 10.5 E, so a target longitude that leaves that value shows the camera
        // has been fitted to the area.
        TestBackend.waitFor(() -> map.getCameraPosition().target.longitude != 10.5);
        return map;
    }

    /** The screen's map, which the stand-in hands over at once. */
    private static GoogleMap map(RuleDetailsActivity details) {
        // The one-element array lets the lambda store the map; if the callback ran later instead
        // of inside getMapAsync, this method would return null.
        final GoogleMap[] map = new GoogleMap[1];
        mapFragment(details).getMapAsync(googleMap -> map[0] = googleMap);
        return map[0];
    }

    private static SupportMapFragment mapFragment(RuleDetailsActivity details) {
        return (SupportMapFragment) details.getSupportFragmentManager()
                .findFragmentById(R.id.container).getChildFragmentManager().findFragmentById(R.id.map);
    }

    /**
     * The area fills the map at x pixels right of the middle; the corners, outside it, keep the
     * background.
     */
    static void assertAreaColour(RuleDetailsActivity details, double x, int fillColour) {
        View surface = mapFragment(details).getView();
        // Drawing the map view into an ARGB_8888 bitmap gives pixels that can be sampled.
        Bitmap bitmap = Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888);
        surface.draw(new Canvas(bitmap));
        // The pixel at (1, 1) lies outside the area and gives the background that the fill is
        // blended over.
        int background = bitmap.getPixel(1, 1);
        // compositeColors blends the fill colour, with its alpha, over the background, which gives
        // the colour expected inside the area.
        int expected = ColorUtils.compositeColors(ContextCompat.getColor(details, fillColour), background);
        int inside = bitmap.getPixel((int) (surface.getWidth() / 2 + x), surface.getHeight() / 2);
        // Each channel may differ by 2 to allow for rounding in rendering; alpha is not compared.
        assertEquals(Color.red(expected), Color.red(inside), 2);
        assertEquals(Color.green(expected), Color.green(inside), 2);
        assertEquals(Color.blue(expected), Color.blue(inside), 2);
    }

    @Test
    public void allowedRuleShowsAnimalsRulesAndDrawsItsAreaInAllowedColours() throws Exception {
        RuleDetailsActivity details = openDetails(rules, 0, "Roe deer buck");
        RecyclerView list = details.findViewById(R.id.recycler_view);
        // The roe deer has a summer rule and an autumn rule, and the details list shows both.
        assertEquals(2, list.getAdapter().getItemCount());
        assertAreaColour(details, 0, R.color.area_fill_color);
    }

    @Test
    public void areaOfSeveralPartsShowsThemAll() throws Exception {
        RuleDetailsActivity details = openDetails(rules, 0, "Roe deer buck");
        GoogleMap map = drawTwoAreas(details);
        // At zoom z the world is 256 * 2^z px wide, so one degree is that width over 360; at zoom
        // 6 this is 16384 / 360 ≈ 45.5 px. The areas centred on 10.0 and 12.0 E sit one degree
        // either side of 11.0 E.
        double pixelsPerDegree = 256 * Math.pow(2, map.getCameraPosition().zoom) / 360;
        assertAreaColour(details, -pixelsPerDegree, R.color.area_fill_color);
        assertAreaColour(details, pixelsPerDegree, R.color.area_fill_color);
    }

    /** A tap before the preselected rule is selected leaves only the tapped row checked. */
    @Test
    public void firstTapChecksOnlyTheTappedRule() {
        RecyclerView list = details(rules, 0, "Roe deer buck").get().findViewById(R.id.recycler_view);
        // This idles only 100 ms, less than openDetails waits, so the tap comes before the screen
        // selects its preselected rule.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The first row's check mark must be hidden and the tapped second row's shown.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.check_button).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.check_button).getVisibility());
    }

    @Test
    public void recreatedScreenKeepsOneDetailsFragment() {
        // recreate tears the activity down and rebuilds it from saved state; a second fragment
        // added on recreation would make the count 2.
        RuleDetailsActivity details = details(rules, 0, "Red fox").recreate().get();
        assertEquals(1, details.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment.getId() == R.id.container).count());
    }

    @Test
    public void deniedRuleDrawsItsAreaInDeniedColours() throws Exception {
        // Tab 2 is Forbidden, where the goshawk's rule is listed.
        assertAreaColour(openDetails(rules, 2, "Goshawk"), 0, R.color.area_denied_fill_color);
    }

    @Test
    public void starAddsAndRemovesFavorite() throws Exception {
        RuleDetailsActivity details = openDetails(rules, 0, "Red fox");
        RecyclerView list = details.findViewById(R.id.recycler_view);
        ImageView star = list.getChildAt(0).findViewById(R.id.icon);
        SessionDataRepository session = (SessionDataRepository) ((BaseApplication) RuntimeEnvironment.getApplication())
                .getApplicationComponent().sessionRepository();

        // The favorites are read right after the click with no idle, so the test expects the click
        // to store the favorite synchronously.
        star.performClick();
        List<RuleViewModel> favorites = session.getStoredFavoriteList();
        assertEquals(1, favorites.size());
        assertEquals("Red fox", favorites.get(0).getAnimal());
        assertEquals(R.mipmap.ic_full_star, shadowOf(star.getDrawable()).getCreatedFromResId());

        // A second click removes the favorite again and swaps the star back to empty.
        star.performClick();
        assertTrue(session.getStoredFavoriteList().isEmpty());
        assertEquals(R.mipmap.ic_empty_star, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void animalPictureOpensFullscreenAndCloses() throws Exception {
        RuleDetailsActivity details = openDetails(rules, 0, "Red fox");
        details.findViewById(R.id.animal_image).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        AnimalPictureFullscreenActivity picture = Robolectric.buildActivity(AnimalPictureFullscreenActivity.class, intent)
                .setup().get();
        final ImageView image = picture.findViewById(R.id.picture);
        // The placeholder shows until Picasso has decoded assets/large/mammals_red_fox.jpg.
        TestBackend.waitFor(() -> image.getDrawable() != null
                && shadowOf(image.getDrawable()).getCreatedFromResId() != R.mipmap.ic_placeholder);
        assertEquals(320, image.getDrawable().getIntrinsicWidth());

        picture.findViewById(R.id.close_button).performClick();
        // The close button finishes the fullscreen activity.
        assertTrue(picture.isFinishing());
    }
}
