/*
 * Exercises the dashboard's weather tab against the forecast server whose base URL is held in the
 * darksky.server.url system property. setUp starts the test backend, builds the dashboard and puts
 * Copenhagen into the activity's settings model. Each test then either opens the tab and waits for
 * the load, or cuts the network or points the property at an unreachable port to reach the hidden
 * state. Expected values are fetched with forecast from the same server, so the asserts follow
 * whatever it returns.
 */
package com.ixdatia.hunttable.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.TestBackend;
import com.ixdatia.hunttable.common.model.CurrentSessionUserSettingsViewModel;
import com.ixdatia.hunttable.common.utils.DialogUtils;
import com.ixdatia.hunttable.view.activity.DashboardActivity;
import com.ixdatia.hunttable.view.fragment.WeatherFragment;
import com.johnhiott.darkskyandroidlib.models.WeatherResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 9 and 11: the Weather tab shows the forecast for the position and the chosen date, and hides
 * its rows offline or on a failed load; the date selector's previous, next and picker set the date.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    /**
     * Set on the model in setUp, before any tab opens, so the first load already uses it.
     */
    private static final LatLng COPENHAGEN = new LatLng(55.676, 12.568);

    private DashboardActivity activity;
    private CurrentSessionUserSettingsViewModel model;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // The model is scoped to this activity, so every lookup through the activity returns the
        // same instance.
        activity = TestBackend.dashboard(false, 0);
        model = ViewModelProviders.of(activity).get(CurrentSessionUserSettingsViewModel.class);
        model.getPosition().setValue(COPENHAGEN);
    }

    private void openWeatherTab() {
        ((BottomNavigationView) activity.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_weather);
        // The 100 ms idle lets the tab switch and the work it posts to the main looper run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The forecast the weather replacement gives for the model's position and the given time. */
    private JsonObject forecast(long time) throws Exception {
        // Position goes in as latitude,longitude and the time in seconds (milliseconds / 1000),
        // with SI units and English text.
        URL url = new URL(System.getProperty("darksky.server.url") + "/forecast/YOUR_DARK_SKY_API_KEY/"
                + model.getPosition().getValue().latitude + "," + model.getPosition().getValue().longitude + ","
                + time / 1000 + "?units=si&lang=en");
        // try-with-resources closes the stream even when parsing fails; a body that is not a JSON
        // object makes getAsJsonObject throw.
        try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    @Test
    public void nextDayShowsThatDaysForecastForThePosition() throws Exception {
        openWeatherTab();
        long today = model.getDate().getValue();
        activity.findViewById(R.id.date_filter_button)
                .findViewById(R.id.next_date_view).performClick();
        // Next adds exactly one day: 24 * 3600 * 1000 = 86,400,000 ms.
        assertEquals(today + 24 * 3600 * 1000L, (long) model.getDate().getValue());

        // Parsed into the same WeatherResponse type the tab receives, so the getters below read
        // the values it displays.
        final WeatherResponse expected = new Gson().fromJson(forecast(model.getDate().getValue()), WeatherResponse.class);
        // The load is asynchronous; waiting for this day's summary makes sure the view shows the
        // new date's forecast and not the one loaded first.
        TestBackend.waitFor(() -> text(R.id.weather_description).equals(expected.getHourly().getSummary()));
        // The cast truncates toward zero, so 3.7 shows as 3°C and -0.5 as 0°C.
        assertEquals((int) expected.getCurrently().getTemperature() + "°C", text(R.id.temperature));
        assertEquals(expected.getHourly().getData().size(),
                ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // Humidity is a fraction taken from the first daily entry; 0.5 becomes 50 and shows as
        // 50%.
        assertEquals((int) (Double.valueOf(expected.getDaily().getData().get(0).getHumidity()) * 100) + "%",
                text(R.id.humidity_value));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pressure_layout).getVisibility());
    }

    /**
     * Today's forecast whose hours run on into tomorrow, with the wind from the north, handed to
     * the tab as its presenter does (offline, so no load of its own follows): every hour that is
     * not over stays, tomorrow's too, and the wind shows the north arrow.
     */
    @Test
    public void todaysForecastKeepsHoursNotOverAndShowsNorthWind() throws Exception {
        // With no active network the tab is expected to skip its own load, leaving the refreshView
        // call below as its only data.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openWeatherTab();
        long now = System.currentTimeMillis();
        JsonObject today = forecast(now);
        JsonArray hours = today.getAsJsonObject("hourly").getAsJsonArray("data");
        // Appending tomorrow's hours makes the list run past midnight, to check that they are not
        // dropped as belonging to another day.
        hours.addAll(forecast(now + 24 * 3600 * 1000L).getAsJsonObject("hourly").getAsJsonArray("data"));
        // A bearing of 0 degrees is north.
        today.getAsJsonObject("currently").addProperty("windBearing", "0");
        int notOver = 0;
        for (JsonElement hour : hours) {
            // An hour counts as not over until one hour after its start: start seconds * 1000 +
            // 3,600,000 ms > now, so an hour that began 30 minutes ago still counts.
            if (hour.getAsJsonObject().get("time").getAsLong() * 1000 + 3600 * 1000 > now) notOver++;
        }

        ((WeatherFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container))
                .refreshView(new Gson().fromJson(today, WeatherResponse.class));
        // No idle comes before this read, so the list is expected to be updated within refreshView
        // itself.
        assertEquals(notOver, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(R.mipmap.direction_n,
                shadowOf(((ImageView) activity.findViewById(R.id.wind_icon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void failedLoadHidesTheRows() throws Exception {
        // Port 1 on the local host is expected to refuse the connection, making the load fail.
        System.setProperty("darksky.server.url", "http://127.0.0.1:1");
        openWeatherTab();
        // Waits for the failure path to hide the humidity row, then checks that the temperature is
        // blank and the hours list is gone too.
        TestBackend.waitFor(() -> activity.findViewById(R.id.humidity_layout).getVisibility() == View.GONE);
        assertEquals("", text(R.id.temperature));
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void offlineHidesTheRows() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openWeatherTab();
        // Offline, the rows are already hidden after openWeatherTab's 100 ms idle, with no load to
        // wait for.
        assertEquals(View.GONE, activity.findViewById(R.id.humidity_layout).getVisibility());
        assertEquals("", text(R.id.temperature));
    }

    @Test
    public void rulesDateSelectorStepsAndPicksTheDate() {
        View selector = activity.findViewById(R.id.date_filter_button);
        // The selector is used on the dashboard as built, without opening the weather tab.
        long today = model.getDate().getValue();
        selector.findViewById(R.id.prev_date_view).performClick();
        assertEquals(today - 24 * 3600 * 1000L, (long) model.getDate().getValue());
        // Stepping a day also turns whole-season mode off in the model.
        assertEquals(false, model.isWholeSeasonEnabled().getValue());
        shadowOf(Looper.getMainLooper()).idle();

        selector.findViewById(R.id.planning_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogUtils.DatePickerFragment picker = (DialogUtils.DatePickerFragment)
                activity.getSupportFragmentManager().findFragmentByTag("datePicker");
        // Calls the picker's callback directly as if 10 January 2027 had been chosen, passing no
        // DatePicker view.
        picker.onDateSet(null, 2027, Calendar.JANUARY, 10);
        shadowOf(Looper.getMainLooper()).idle();

        // Read back in the default time zone, in which the chosen day is expected to have been
        // stored.
        Calendar chosen = Calendar.getInstance();
        chosen.setTimeInMillis(model.getDate().getValue());
        assertEquals(2027, chosen.get(Calendar.YEAR));
        assertEquals(Calendar.JANUARY, chosen.get(Calendar.MONTH));
        assertEquals(10, chosen.get(Calendar.DAY_OF_MONTH));
    }
}
