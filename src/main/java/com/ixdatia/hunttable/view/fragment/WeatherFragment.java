/*
 * Shows weather and solunar data for the position and date held in an activity-scoped
 * CurrentSessionUserSettingsViewModel. A change to either value, or an event saying the network is
 * back, reloads the weather through the injected presenter when the device is online. It also
 * recomputes the solunar widgets from presenter.getSolunarInfo(). refreshView, the WeatherView
 * callback, fills the summary widget, place label, horizontal hourly list and daily metric rows,
 * while a null response or no network hides them. onViewCreated prepares the list before attaching
 * the observers, and onStart and onStop pair the event-bus registration with the date selector's
 * own start and stop.
 */
package com.ixdatia.hunttable.view.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.common.model.CurrentSessionUserSettingsViewModel;
import com.ixdatia.hunttable.common.model.SolunarInfo;
import com.ixdatia.hunttable.common.utils.Utils;
import com.ixdatia.hunttable.events.OnNetworkStatusChangedEvent;
import com.ixdatia.hunttable.presenter.BasePresenter;
import com.ixdatia.hunttable.presenter.WeatherPresenter;
import com.ixdatia.hunttable.view.activity.DashboardActivity;
import com.ixdatia.hunttable.view.adapter.HourlyWeatherAdapter;
import com.ixdatia.hunttable.view.contract.WeatherView;
import com.ixdatia.hunttable.view.fragment.base.BaseFragment;
import com.ixdatia.hunttable.view.widget.DateSelectorOptimalHuntingWidget;
import com.ixdatia.hunttable.view.widget.SolunarInfoWidget;
import com.ixdatia.hunttable.view.widget.WeatherWidget;
import com.google.android.gms.maps.model.LatLng;
import com.johnhiott.darkskyandroidlib.models.DataPoint;
import com.johnhiott.darkskyandroidlib.models.WeatherResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeatherFragment extends BaseFragment implements WeatherView {

    /**
     * Set by callInjection through the fragment injector and returned from presenter(). Every
     * weather and solunar load in this fragment goes through it.
     */
    @Inject
    WeatherPresenter presenter;

    @BindView(R.id.solunar_widget)
    SolunarInfoWidget solunarInfoWidget;

    @BindView(R.id.weather_widget)
    WeatherWidget weatherWidget;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.date_filter_button)
    DateSelectorOptimalHuntingWidget dateSelectorOptimalHuntingWidget;

    @BindView(R.id.weather_description)
    TextView weatherDescription;

    @BindView(R.id.place)
    TextView place;

    /**
     * Each daily metric has a value text and an enclosing row. initAdditionalWeatherInfo writes
     * the value and shows the row when the metric is present, and hides the row otherwise.
     */
    @BindView(R.id.humidity_value)
    TextView humidity_value;
    @BindView(R.id.feels_like_value)
    TextView feels_like_value;
    @BindView(R.id.precipitation_value)
    TextView precipitation_value;
    @BindView(R.id.precip_probability_value)
    TextView precip_probability_value;
    @BindView(R.id.precipitation_intensity_value)
    TextView precipitation_intensity_value;
    @BindView(R.id.precipitation_type_value)
    TextView precipitation_type_value;
    @BindView(R.id.cloud_cover_value)
    TextView cloud_cover_value;
    @BindView(R.id.pressure_value)
    TextView pressure_value;
    @BindView(R.id.visibility_value)
    TextView visibility_value;
    @BindView(R.id.uvIndex_value)
    TextView uvIndex_value;

    /**
     * These rows switch between VISIBLE and GONE as a whole, so an absent metric leaves no empty
     * label on screen.
     */
    @BindView(R.id.humidity_layout)
    View humidity_layout;
    @BindView(R.id.feels_like_layout)
    View feels_like_layout;
    @BindView(R.id.precipitation_layout)
    View precipitation_layout;
    @BindView(R.id.precipitation_intensity_layout)
    View precipitation_intensity_layout;
    @BindView(R.id.precipitation_type_layout)
    View precipitation_type_layout;
    @BindView(R.id.precip_probability_layout)
    View precip_probability_layout;
    @BindView(R.id.cloud_cover_layout)
    View cloud_cover_layout;
    @BindView(R.id.pressure_layout)
    View pressure_layout;
    @BindView(R.id.visibility_layout)
    View visibility_layout;
    @BindView(R.id.uvIndex_layout)
    View uvIndex_layout;

    public static WeatherFragment newInstance() {
        return new WeatherFragment();
    }

    @Override
    protected void callInjection() {
        getFragmentInjector().inject(this);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_weather_layout;
    }

    @Override
    protected BasePresenter presenter() {
        return presenter;
    }

    /**
     * Runs on the main thread, and only while registered, that is between onStart and onStop. A
     * report of a lost connection does nothing here, and the screen keeps what it already shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnNetworkStatusChangedEvent event) {
        if (event.isHasNetworkConnection()) {
            updateWeatherInfo();
        }
    }

    /**
     * The casts below require the host to be a DashboardActivity. The observers are attached last
     * because LiveData gives its current value to a new observer once the fragment is started.
     * That first delivery reloads data into the list and widgets set up above.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((DashboardActivity) dashboardActivity).changeMapWidgetVisibility(true);
        ((DashboardActivity) dashboardActivity).changeBackgroundColor(ContextCompat.getColor(getContext(), R.color.weather_bgd_color));
        dateSelectorOptimalHuntingWidget.initWidget(dashboardActivity);

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Change animations are turned off so that rebinding an hourly item does not cross-fade.
        // Only the default animator has this switch, which is why the type is checked first.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();

        if (itemAnimator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recyclerView.setLayoutManager(layoutManager);
        // Draws the app's divider drawable between the horizontally laid out hourly items.
        DividerItemDecoration itemDecorator
                = new DividerItemDecoration(this.getContext(), LinearLayoutManager.HORIZONTAL);
        itemDecorator.setDrawable(
                ContextCompat.getDrawable(this.getContext(), R.drawable.divider));
        recyclerView.addItemDecoration(itemDecorator);

        subscribeToDateChange();
        subscribeToPositionChange();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Pairs with the unregister in onStop. EventBus rejects a second registration of the same
     * subscriber, so the two calls must stay balanced.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        dateSelectorOptimalHuntingWidget.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
        dateSelectorOptimalHuntingWidget.onStop();
    }

    /**
     * Collapses the map widget on each resume, after onViewCreated has made it visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((DashboardActivity) dashboardActivity).collapsMapWidget();
    }

    /**
     * The model comes from the activity, so its date is shared with other fragments of that
     * activity that use the same class. The observer is tied to this fragment's lifecycle and
     * stops with it. The new date is not passed on, and both updates start over from the
     * presenter.
     */
    private void subscribeToDateChange() {
        CurrentSessionUserSettingsViewModel model = ViewModelProviders.of(getActivity()).get(CurrentSessionUserSettingsViewModel.class);
        final Observer<Long> dateObserver = new Observer<Long>() {
            @Override
            public void onChanged(@Nullable Long date) {
                updateWeatherInfo();
                updateSolunarWidget();
            }
        };

        model.getDate().observe(this, dateObserver);
    }

    /**
     * Fetches the solunar data once and gives the same object to both widgets, so they always show
     * the same values.
     */
    private void updateSolunarWidget() {

        final SolunarInfo solunarInfo = presenter.getSolunarInfo();

        solunarInfoWidget.updateWidgetInfo(solunarInfo);
        dateSelectorOptimalHuntingWidget.updateOptimalHunting(solunarInfo);
    }

    /**
     * Same shape as subscribeToDateChange, applied to the position: any move of the selected point
     * reloads both the weather and the solunar data.
     */
    private void subscribeToPositionChange() {
        CurrentSessionUserSettingsViewModel model = ViewModelProviders.of(getActivity()).get(CurrentSessionUserSettingsViewModel.class);
        final Observer<LatLng> positionObserver = new Observer<LatLng>() {
            @Override
            public void onChanged(@Nullable LatLng position) {
                updateWeatherInfo();
                updateSolunarWidget();
            }
        };

        model.getPosition().observe(this, positionObserver);
    }

    /**
     * When offline, no request is made and the default, mostly hidden state is shown instead.
     */
    private void updateWeatherInfo() {
        if (Utils.isNetworkConnected(getContext())) {
            presenter.loadWeatherInfo();
        } else {
            showWeatherDefault();
        }
    }

    /**
     * A null response resets the screen to defaults. Otherwise the summary comes from the hourly
     * block. When that block is missing, the previous text is kept but is still made visible
     * below.
     */
    @Override
    public void refreshView(WeatherResponse weatherResponse) {

        if (weatherResponse == null) {
            showWeatherDefault();
            return;
        }

        weatherWidget.updateInfo(weatherResponse);

        if (weatherResponse.getHourly() != null) {
            weatherDescription.setText(weatherResponse.getHourly().getSummary());
        }

        // A geocoder failure hides the place label, as a result without a locality does. The
        // rest of the response is still shown.
        try {
            initPlaceTitle();
        } catch (IOException e) {
            e.printStackTrace();
            place.setVisibility(View.GONE);
        }

        weatherDescription.setVisibility(View.VISIBLE);

        // The hourly list is set first, then the daily rows. With a non-null response, neither
        // step changes the place label or the description visibility set above.
        initHourWeatherAdapter(weatherResponse);
        initAdditionalWeatherInfo(weatherResponse);
    }

    /**
     * Reverse geocodes the current position into at most one address and uses its locality as the
     * title. The lookup runs on the calling thread. An IOException from the geocoder is passed to
     * refreshView, which hides the label.
     */
    private void initPlaceTitle() throws IOException {
        Geocoder gcd = new Geocoder(getContext(), Locale.getDefault());

        CurrentSessionUserSettingsViewModel model = ViewModelProviders.of(getActivity()).get(CurrentSessionUserSettingsViewModel.class);

        List<Address> addresses = gcd.getFromLocation(model.getPosition().getValue().latitude,
                model.getPosition().getValue().longitude, 1);

        if(addresses.size() > 0 && addresses.get(0).getLocality() != null) {
            place.setText(addresses.get(0).getLocality());
            place.setVisibility(View.VISIBLE);
        } else {
            place.setVisibility(View.GONE);
        }
    }

    /**
     * Passes null on, so the weather widget shows its empty state and every daily row, the hourly
     * list, the description and the place are hidden.
     */
    private void showWeatherDefault() {
        weatherWidget.updateInfo(null);
        initAdditionalWeatherInfo(null);
    }

    /**
     * Every daily row uses only the first daily data point. When the daily block is null or empty,
     * no row is touched and each keeps the visibility it had.
     */
    private void initAdditionalWeatherInfo(WeatherResponse weatherResponse) {
        boolean isImperialSystem = false; //true - show temperature in Fahrenheit, false - show in Celsius

        if (weatherResponse == null) {
            humidity_layout.setVisibility(View.GONE);
            feels_like_layout.setVisibility(View.GONE);
            precipitation_layout.setVisibility(View.GONE);
            precip_probability_layout.setVisibility(View.GONE);
            precipitation_intensity_layout.setVisibility(View.GONE);
            precipitation_type_layout.setVisibility(View.GONE);
            cloud_cover_layout.setVisibility(View.GONE);
            pressure_layout.setVisibility(View.GONE);
            visibility_layout.setVisibility(View.GONE);
            uvIndex_layout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            weatherDescription.setVisibility(View.GONE);
            place.setVisibility(View.GONE);
        } else {
            if (weatherResponse.getDaily() != null && !weatherResponse.getDaily().getData().isEmpty()) {
                if (weatherResponse.getDaily().getData().get(0).getHumidity() != null) {
                    // The fraction is scaled to a percentage and truncated by the int cast, then
                    // formatted with the percent_value string. For example, 0.876 gives 87.6 and
                    // then 87.
                    humidity_value.setText(String.format(getString(R.string.percent_value), (int) (new Double(weatherResponse.getDaily().getData().get(0).getHumidity()) * 100)));
                    humidity_layout.setVisibility(View.VISIBLE);
                } else {
                    humidity_layout.setVisibility(View.GONE);
                }
                // An apparent temperature of exactly 0 is treated as missing, so the row is hidden
                // for that value.
                if (weatherResponse.getDaily().getData().get(0).getApparentTemperature() != 0) {
                    feels_like_value.setText(Utils.getTemperatureInImperialSystem(weatherResponse.getDaily().getData().get(0).getApparentTemperature(), isImperialSystem));
                    feels_like_layout.setVisibility(View.VISIBLE);
                } else {
                    feels_like_layout.setVisibility(View.GONE);
                }
                // The accumulation is shown as received, with no unit or formatting.
                if (weatherResponse.getDaily().getData().get(0).getPrecipAccumulation() != null) {
                    precipitation_value.setText(weatherResponse.getDaily().getData().get(0).getPrecipAccumulation());
                    precipitation_layout.setVisibility(View.VISIBLE);
                } else {
                    precipitation_layout.setVisibility(View.GONE);
                }
                if (weatherResponse.getDaily().getData().get(0).getPrecipProbability() != null) {
                    // Uses the same scaling as humidity but adds a literal percent sign. For
                    // example, 0.5 gives 50%.
                    precip_probability_value.setText((new Double(Double.valueOf(weatherResponse.getDaily().getData().get(0).getPrecipProbability()) * 100)).intValue() + "%");
                    precip_probability_layout.setVisibility(View.VISIBLE);
                } else {
                    precip_probability_layout.setVisibility(View.GONE);
                }
                if (weatherResponse.getDaily().getData().get(0).getPrecipIntensity() != null) {
                    // The intensity is shown unconverted with " mm/h" appended.
                    precipitation_intensity_value.setText(weatherResponse.getDaily().getData().get(0).getPrecipIntensity() + " mm/h");
                    precipitation_intensity_layout.setVisibility(View.VISIBLE);
                } else {
                    precipitation_intensity_layout.setVisibility(View.GONE);
                }
                if (weatherResponse.getDaily().getData().get(0).getPrecipType() != null) {
                    precipitation_type_value.setText(weatherResponse.getDaily().getData().get(0).getPrecipType());
                    precipitation_type_layout.setVisibility(View.VISIBLE);
                } else {
                    precipitation_type_layout.setVisibility(View.GONE);
                }
                if (weatherResponse.getDaily().getData().get(0).getCloudClover() != null) {
                    cloud_cover_value.setText(String.format(getString(R.string.percent_value), (int) (new Double(weatherResponse.getDaily().getData().get(0).getCloudClover()) * 100)));
                    cloud_cover_layout.setVisibility(View.VISIBLE);
                } else {
                    cloud_cover_layout.setVisibility(View.GONE);
                }
                if (weatherResponse.getDaily().getData().get(0).getPressure() != null) {
                    // The pressure is divided by 1000 and rounded to two places, then labelled in
                    // bar. For example, 1013.25 becomes 1.01325 before Utils.round.
                    pressure_value.setText(Utils.round(Double.valueOf(weatherResponse.getDaily().getData().get(0).getPressure()) / 1000, 2) + " Bar");
                    pressure_layout.setVisibility(View.VISIBLE);
                } else {
                    pressure_layout.setVisibility(View.GONE);
                }
                if (weatherResponse.getDaily().getData().get(0).getVisibility() != null) {
                    // The visibility is shown as received with " km" appended.
                    visibility_value.setText(weatherResponse.getDaily().getData().get(0).getVisibility() + " km");
                    visibility_layout.setVisibility(View.VISIBLE);
                } else {
                    visibility_layout.setVisibility(View.GONE);
                }
                // The UV row is hidden whenever daily data is present.
                uvIndex_layout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * When there is no hourly data, the list is left as it was. Otherwise a new adapter is built
     * on every call, and the list that the null path hid is shown again.
     */
    private void initHourWeatherAdapter(WeatherResponse weatherResponse) {

        if (weatherResponse.getHourly() == null || weatherResponse.getHourly().getData() == null) {
            return;
        }

        List<DataPoint> hourDataList = weatherResponse.getHourly().getData();

        // For today's forecast, drop the hours that have already passed
        if (Utils.isTimestampIsCurrentDay(weatherResponse.getCurrently().getTime())) {
            // Looping over a copy lets entries be removed from hourDataList inside the loop.
            // Removing from the list being iterated would throw ConcurrentModificationException.
            ArrayList<DataPoint> data = new ArrayList<>(hourDataList);
            for (DataPoint hourData : data) {
                // Times are in seconds, hence the conversion to milliseconds. An hour has passed
                // once its end is not after now; the current hour stays.
                if (hourData.getTime() * 1000L + 3600 * 1000L <= System.currentTimeMillis()) {
                    // Example: at 10:30, the 09:00 entry ends at 10:00 and is dropped, while the
                    // 10:00 entry ends at 11:00 and stays.
                    hourDataList.remove(hourData);
                }
            }
        }

        HourlyWeatherAdapter hourlyWeatherAdapter = new HourlyWeatherAdapter(hourDataList);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(hourlyWeatherAdapter);
    }

}
