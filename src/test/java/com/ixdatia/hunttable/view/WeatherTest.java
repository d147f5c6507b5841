package com.ixdatia.hunttable.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.TestBackend;
import com.ixdatia.hunttable.common.model.CurrentSessionUserSettingsViewModel;
import com.ixdatia.hunttable.common.utils.DialogUtils;
import com.ixdatia.hunttable.view.activity.DashboardActivity;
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

    private static final LatLng COPENHAGEN = new LatLng(55.676, 12.568);

    private DashboardActivity activity;
    private CurrentSessionUserSettingsViewModel model;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        activity = TestBackend.dashboard(false, 0);
        model = ViewModelProviders.of(activity).get(CurrentSessionUserSettingsViewModel.class);
        model.getPosition().setValue(COPENHAGEN);
    }

    private void openWeatherTab() {
        ((BottomNavigationView) activity.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_weather);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The forecast the weather replacement gives for the model's position and date. */
    private WeatherResponse forecast() throws Exception {
        URL url = new URL(System.getProperty("darksky.server.url") + "/forecast/YOUR_DARK_SKY_API_KEY/"
                + model.getPosition().getValue().latitude + "," + model.getPosition().getValue().longitude + ","
                + model.getDate().getValue() / 1000 + "?units=si&lang=en");
        try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, WeatherResponse.class);
        }
    }

    @Test
    public void nextDayShowsThatDaysForecastForThePosition() throws Exception {
        openWeatherTab();
        long today = model.getDate().getValue();
        activity.findViewById(R.id.date_filter_button)
                .findViewById(R.id.next_date_view).performClick();
        assertEquals(today + 24 * 3600 * 1000L, (long) model.getDate().getValue());

        final WeatherResponse expected = forecast();
        TestBackend.waitFor(() -> text(R.id.weather_description).equals(expected.getHourly().getSummary()));
        assertEquals((int) expected.getCurrently().getTemperature() + "°C", text(R.id.temperature));
        assertEquals(expected.getHourly().getData().size(),
                ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals((int) (Double.valueOf(expected.getDaily().getData().get(0).getHumidity()) * 100) + "%",
                text(R.id.humidity_value));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pressure_layout).getVisibility());
    }

    @Test
    public void failedLoadHidesTheRows() throws Exception {
        System.setProperty("darksky.server.url", "http://127.0.0.1:1");
        openWeatherTab();
        TestBackend.waitFor(() -> activity.findViewById(R.id.humidity_layout).getVisibility() == View.GONE);
        assertEquals("", text(R.id.temperature));
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void offlineHidesTheRows() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openWeatherTab();
        assertEquals(View.GONE, activity.findViewById(R.id.humidity_layout).getVisibility());
        assertEquals("", text(R.id.temperature));
    }

    @Test
    public void rulesDateSelectorStepsAndPicksTheDate() {
        View selector = activity.findViewById(R.id.date_filter_button);
        long today = model.getDate().getValue();
        selector.findViewById(R.id.prev_date_view).performClick();
        assertEquals(today - 24 * 3600 * 1000L, (long) model.getDate().getValue());
        assertEquals(false, model.isWholeSeasonEnabled().getValue());
        shadowOf(Looper.getMainLooper()).idle();

        selector.findViewById(R.id.planning_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogUtils.DatePickerFragment picker = (DialogUtils.DatePickerFragment)
                activity.getSupportFragmentManager().findFragmentByTag("datePicker");
        picker.onDateSet(null, 2027, Calendar.JANUARY, 10);
        shadowOf(Looper.getMainLooper()).idle();

        Calendar chosen = Calendar.getInstance();
        chosen.setTimeInMillis(model.getDate().getValue());
        assertEquals(2027, chosen.get(Calendar.YEAR));
        assertEquals(Calendar.JANUARY, chosen.get(Calendar.MONTH));
        assertEquals(10, chosen.get(Calendar.DAY_OF_MONTH));
    }
}
