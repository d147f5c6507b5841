/*
 * Weather view contract: exposes its host FragmentActivity and redraws itself from a Dark Sky
 * WeatherResponse.
 */
package com.ixdatia.hunttable.view.contract;

import android.support.v4.app.FragmentActivity;

import com.johnhiott.darkskyandroidlib.models.WeatherResponse;

public interface WeatherView {
    FragmentActivity getActivity();

    void refreshView(WeatherResponse weatherResponse);
}
