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
import com.ixdatia.data.net.wrapper.RuleViewModel;
import com.ixdatia.data.repository.SessionDataRepository;
import com.ixdatia.hunttable.BaseApplication;
import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.TestBackend;
import com.ixdatia.hunttable.common.model.CurrentSessionUserSettingsViewModel;
import com.ixdatia.hunttable.view.activity.AnimalPictureFullscreenActivity;
import com.ixdatia.hunttable.view.activity.DashboardActivity;
import com.ixdatia.hunttable.view.activity.RuleDetailsActivity;
import com.ixdatia.hunttable.view.fragment.RulesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    /**
     * Opens the details of the animal's row in a rules tab and waits until its area is drawn.
     */
    static RuleDetailsActivity openDetails(RulesFragment rules, int tab, String animal) throws Exception {
        RulesTest.tapRow(RulesTest.tabList(rules, tab), animal);
        Intent intent = shadowOf(rules.getActivity()).getNextStartedActivity();
        RuleDetailsActivity details = Robolectric.buildActivity(RuleDetailsActivity.class, intent).setup().get();
        waitForArea(details);
        return details;
    }

    /**
     * The map stand-in opens on 56.0 N, 10.5 E; drawing an area fits the camera to it.
     */
    static GoogleMap waitForArea(RuleDetailsActivity details) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        final GoogleMap[] map = new GoogleMap[1];
        mapFragment(details).getMapAsync(googleMap -> map[0] = googleMap);
        TestBackend.waitFor(() -> map[0].getCameraPosition().target.longitude != 10.5);
        return map[0];
    }

    private static SupportMapFragment mapFragment(RuleDetailsActivity details) {
        return (SupportMapFragment) details.getSupportFragmentManager()
                .findFragmentById(R.id.container).getChildFragmentManager().findFragmentById(R.id.map);
    }

    /**
     * The area fills the middle of the map; the corners, outside it, keep the background.
     */
    static void assertAreaColour(RuleDetailsActivity details, int fillColour) {
        View surface = mapFragment(details).getView();
        Bitmap bitmap = Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888);
        surface.draw(new Canvas(bitmap));
        int background = bitmap.getPixel(1, 1);
        int expected = ColorUtils.compositeColors(ContextCompat.getColor(details, fillColour), background);
        int inside = bitmap.getPixel(surface.getWidth() / 2, surface.getHeight() / 2);
        assertEquals(Color.red(expected), Color.red(inside), 2);
        assertEquals(Color.green(expected), Color.green(inside), 2);
        assertEquals(Color.blue(expected), Color.blue(inside), 2);
    }

    @Test
    public void allowedRuleShowsAnimalsRulesAndDrawsItsAreaInAllowedColours() throws Exception {
        RuleDetailsActivity details = openDetails(rules, 0, "Roe deer buck");
        RecyclerView list = details.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertAreaColour(details, R.color.area_fill_color);
    }

    @Test
    public void deniedRuleDrawsItsAreaInDeniedColours() throws Exception {
        assertAreaColour(openDetails(rules, 2, "Goshawk"), R.color.area_denied_fill_color);
    }

    @Test
    public void starAddsAndRemovesFavorite() throws Exception {
        RuleDetailsActivity details = openDetails(rules, 0, "Red fox");
        RecyclerView list = details.findViewById(R.id.recycler_view);
        ImageView star = list.getChildAt(0).findViewById(R.id.icon);
        SessionDataRepository session = (SessionDataRepository) ((BaseApplication) RuntimeEnvironment.getApplication())
                .getApplicationComponent().sessionRepository();

        star.performClick();
        List<RuleViewModel> favorites = session.getStoredFavoriteList();
        assertEquals(1, favorites.size());
        assertEquals("Red fox", favorites.get(0).getAnimal());
        assertEquals(R.mipmap.ic_full_star, shadowOf(star.getDrawable()).getCreatedFromResId());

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
        assertTrue(picture.isFinishing());
    }
}
