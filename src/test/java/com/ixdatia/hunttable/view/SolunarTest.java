/*
 * Checks solunar output against fixed almanac values. setUp pins the default time zone and locale
 * so that times and dates format the same on every machine, and tearDown restores both. Two tests
 * set position and date on the activity's settings model, open the dashboard's weather tab, then
 * read text views and the rating bar. The third calls SolunarInfo directly for another place and
 * zone.
 */
package com.ixdatia.hunttable.view;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.TestBackend;
import com.ixdatia.hunttable.common.model.CurrentSessionUserSettingsViewModel;
import com.ixdatia.hunttable.common.model.SolunarInfo;
import com.ixdatia.hunttable.view.activity.DashboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sun and moon data and the hunting rating, against almanac values for Copenhagen
 * (55.676 N, 12.568 E) and New York (40.7128 N, 74.006 W).
 */
@RunWith(RobolectricTestRunner.class)
public class SolunarTest {

    /**
     * Defaults as they were before setUp changed them, put back after each test.
     */
    private TimeZone timeZone;
    private Locale locale;
    private DashboardActivity activity;

    @Before
    public void setUp() throws Exception {
        timeZone = TimeZone.getDefault();
        locale = Locale.getDefault();
        // The almanac times are Copenhagen local; the expected dates such as "13 January 2025"
        // assume UK English month names with the day first.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Copenhagen"));
        Locale.setDefault(Locale.UK);
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(timeZone);
        Locale.setDefault(locale);
    }

    /**
     * Midday local time of the date, with the month zero-based as Calendar takes it; clear() first
     * zeroes seconds and milliseconds so the instant is exact, and midday keeps it well inside the
     * intended day.
     */
    private static long noon(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, 12, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The model is fetched through the activity, and its position and date are set before the tab
     * is selected; the 100 ms idle lets the tab switch and its posted work run.
     */
    private void openWeatherTab(long date) {
        activity = TestBackend.dashboard(false, 0);
        CurrentSessionUserSettingsViewModel model = ViewModelProviders.of(activity).get(CurrentSessionUserSettingsViewModel.class);
        model.getPosition().setValue(new LatLng(55.676, 12.568));
        model.getDate().setValue(date);
        ((BottomNavigationView) activity.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_weather);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Almanac for Copenhagen, 21 December 2024: sunrise 08:37, sunset 15:38, moonrise 22:59,
     * moonset 11:56, waning gibbous moon 64 % lit; next full moon 13 January 2025.
     */
    @Test
    public void weatherTabShowsSunAndMoonForTheDateAndPlace() {
        openWeatherTab(noon(2024, Calendar.DECEMBER, 21));
        assertEquals("08:37", text(R.id.sun_rise_value));
        assertEquals("15:38", text(R.id.sun_set_value));
        // Daylight is sunset minus sunrise: 15:38 - 08:37 = 7 h 1 min.
        assertEquals("07:01", text(R.id.daylight_value));
        assertEquals("22:59", text(R.id.moon_rise_value));
        assertEquals("11:56", text(R.id.moon_set_value));
        assertEquals(activity.getString(R.string.moon_phase_waning_gibbous), text(R.id.moon_phase_value));
        assertEquals("64 %", text(R.id.moon_illumination_value));
        assertEquals("13 January 2025", text(R.id.next_full_moon_value));
        assertEquals(1, ((RatingBar) activity.findViewById(R.id.optimal_hunting)).getRating(), 0);
    }

    /**
     * A lunation day by day with the next-day button: every day computes (the full-moon search
     * ends), and the rating follows the illumination bands: 5 at new and full moon (1 and 15,
     * 30 December 2024), 4 at 99 or 1 %, 3 at 97-98 or 2-3 %, 2 at 95-96, 4-5 or 45-55 %.
     */
    @Test(timeout = 120000)
    public void ratingFollowsTheMoonThroughALunation() {
        openWeatherTab(noon(2024, Calendar.DECEMBER, 1));
        List<Integer> ratings = new ArrayList<>();
        // Reads the rating, then steps one day on, so thirty reads cover 1 to 30 December, the
        // first taken before any click.
        for (int day = 1; day <= 30; day++) {
            ratings.add((int) ((RatingBar) activity.findViewById(R.id.optimal_hunting)).getRating());
            activity.findViewById(R.id.next_date_view).performClick();
            // Lets the date change reach the views before the next read.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Index 0 is 1 December; index 14 is 15 December, the full moon, rated 5, and the last
        // index, 30 December, is the new moon, also 5.
        assertEquals("[5, 3, 2, 1, 1, 1, 1, 2, 1, 1, 1, 1, 2, 4, 5, 3, 1, 1, 1, 1, 1, 2, 2, 1, 1, 1, 1, 1, 3, 5]",
                ratings.toString());
    }

    /**
     * Almanac for New York, 25 March 2024: sunrise 06:50, sunset 19:14, full moon.
     */
    @Test
    public void secondPlaceMatchesItsAlmanac() {
        // Replaces the Copenhagen zone set in setUp; tearDown still restores the zone saved before
        // it.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        SolunarInfo info = new SolunarInfo();
        info.setPosition(40.7128, -74.006);
        info.setDate(new java.util.Date(noon(2024, Calendar.MARCH, 25)));
        assertEquals("06:50", info.getSunRiseText());
        assertEquals("19:14", info.getSunSetText());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.moon_phase_full),
                info.getMoonPhaseText(RuntimeEnvironment.getApplication()));
        // Moonset is compared as a number within 0.1 rather than as formatted text.
        assertEquals(7.03, info.getMoonSet(), 0.1);
        assertEquals("23 April 2024", info.getNextFullmoonDateText());
    }
}
