/*
 * Fetches a weather forecast for the position and date held in the activity-scoped
 * CurrentSessionUserSettingsViewModel and passes it to a WeatherView. It also fills a SolunarInfo
 * from the same two values. initWithView must run first, because it stores the view and creates
 * the RequestBuilder that loadWeatherInfo and getSolunarInfo depend on. destroy clears the view,
 * and the asynchronous forecast callbacks check for that before refreshing it.
 */
package com.ixdatia.hunttable.presenter;

import android.arch.lifecycle.ViewModelProviders;

import com.ixdatia.hunttable.common.model.CurrentSessionUserSettingsViewModel;
import com.ixdatia.hunttable.common.model.SolunarInfo;
import com.ixdatia.hunttable.view.contract.BaseView;
import com.ixdatia.hunttable.view.contract.WeatherView;
import com.google.android.gms.maps.model.LatLng;
import com.johnhiott.darkskyandroidlib.ForecastApi;
import com.johnhiott.darkskyandroidlib.RequestBuilder;
import com.johnhiott.darkskyandroidlib.models.Request;
import com.johnhiott.darkskyandroidlib.models.WeatherResponse;

import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WeatherPresenter extends BasePresenter {

    private WeatherView weatherView;

    /**
     * Created in initForecastClient, so it stays null until initWithView has run.
     */
    private RequestBuilder weather;
    /**
     * A single Request is reused across calls, and each loadWeatherInfo overwrites its fields
     * before sending.
     */
    private Request request = new Request();
    /**
     * Created lazily and then reused, so every getSolunarInfo call returns the same object with a
     * refreshed position and date.
     */
    private SolunarInfo solunarInfo;

    @Inject
    public WeatherPresenter() {
    }

    @Override
    public void initWithView(BaseView view) {
        super.initWithView(view);

        // Throws ClassCastException if the given view does not implement WeatherView.
        weatherView = (WeatherView) view;

        initForecastClient();
    }

    private void initForecastClient() {
        // Registers the key with ForecastApi before any RequestBuilder sends a request.
        ForecastApi.create("YOUR_DARK_SKY_API_KEY");
        weather = new RequestBuilder();
    }

    @Override
    public void destroy() {
        super.destroy();

        weatherView = null;
    }

    public void loadWeatherInfo() {

        // The view model is scoped to the view's activity, so it is the same instance that other
        // parts of that activity write the position and date into.
        CurrentSessionUserSettingsViewModel viewModel = ViewModelProviders
                .of(weatherView.getActivity())
                .get(CurrentSessionUserSettingsViewModel.class);

        // Assumes the position and date LiveData already hold values; a null from getValue()
        // throws NullPointerException here.
        request.setLat(String.valueOf(viewModel.getPosition().getValue().latitude));

        request.setLng(String.valueOf(viewModel.getPosition().getValue().longitude));

        // The forecast API expects the time in seconds
        request.setTime(String.valueOf(viewModel.getDate().getValue() / 1000));

        request.setUnits(Request.Units.SI);

        if (Locale.getDefault().getCountry().equals("DK")) {
            request.setLanguage(Request.Language.ENGLISH);
        } else {
            request.setLanguage(Request.Language.ENGLISH);
        }

        // The response arrives asynchronously and the view may have been destroyed by then, which
        // is why both callbacks check weatherView.
        weather.getWeather(request, new Callback<WeatherResponse>() {
            @Override
            public void success(WeatherResponse weatherResponse, Response response) {
                // A successful call with a null body is dropped without notifying the view.
                if (weatherResponse != null && weatherView != null) {
                    weatherView.refreshView(weatherResponse);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (weatherView != null) {
                    // A failure is reported as refreshView(null), so the view has to handle null
                    // as "no forecast".
                    weatherView.refreshView(null);
                }
            }
        });
    }

    @Override
    public void resume() {

    }

    /**
     * Reads the view model through weatherView, so it must not be called after destroy has set
     * weatherView to null.
     */
    public SolunarInfo getSolunarInfo() {
        if (solunarInfo == null) {
            solunarInfo = new SolunarInfo();
        }


        CurrentSessionUserSettingsViewModel viewModel = ViewModelProviders
                .of(weatherView.getActivity())
                .get(CurrentSessionUserSettingsViewModel.class);

        solunarInfo.setPosition(viewModel.getPosition().getValue().latitude, viewModel.getPosition().getValue().longitude);

        solunarInfo.setDate(new Date(viewModel.getDate().getValue()));

        return solunarInfo;
    }
}
