/*
 * Binds one row of an hourly forecast list from a weather library DataPoint. The temperature is
 * cut to a whole number and placed into a localized format string. The hour label reads "now" in
 * bold for the first row when its timestamp falls on the current day; any other row shows the hour
 * of day. The icon is chosen by mapping the point's icon string to WeatherIconEnum and then to a
 * small mipmap.
 */
package com.ixdatia.hunttable.view.adapter.holders;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.common.enums.WeatherIconEnum;
import com.ixdatia.hunttable.common.utils.Utils;
import com.johnhiott.darkskyandroidlib.models.DataPoint;

import java.util.Date;

public class HourlyWeatherViewHolder extends RecyclerView.ViewHolder {

    private TextView hour;
    private TextView temperature;
    private ImageView weatherIcon;

    public HourlyWeatherViewHolder(View itemView) {
        super(itemView);
        hour = itemView.findViewById(R.id.hour);
        temperature = itemView.findViewById(R.id.temperature);
        weatherIcon = itemView.findViewById(R.id.weather_icon);
    }

    public void fillView(DataPoint dataPoint, int position){
        Log.d("", "fillView: ");

        // intValue cuts the fraction toward zero, so 12.7 shows as 12 and -3.6 shows as -3.
        temperature.setText(String.format(temperature.getContext().getString(R.string.temperature_celsius_text), new Double(dataPoint.getTemperature()).intValue()));

        // Both conditions must hold, so a first row whose timestamp falls on another day shows its
        // hour number instead. Date.getHours gives the hour in the device's default time zone,
        // from 0 to 23.
        if (position == 0 && Utils.isTimestampIsCurrentDay(dataPoint.getTime())) {
            hour.setText(hour.getContext().getString(R.string.now));
            //make now text bold
            hour.setTypeface(hour.getTypeface(), Typeface.BOLD);
        } else {
            //Multiply on 1000 to convert from seconds to milliseconds
            hour.setText(String.valueOf(new Date(dataPoint.getTime()*1000).getHours()));
            // The normal style is reset here because holders are reused, and a view that was last
            // bound as the bold "now" row would otherwise stay bold.
            hour.setTypeface(Typeface.create(hour.getTypeface(), Typeface.NORMAL));
        }

        // When the icon string is null, the image view keeps whatever icon it showed from its
        // previous bind.
        if (dataPoint.getIcon() != null) {
            WeatherIconEnum weatherIcon = WeatherIconEnum.getByValue(dataPoint.getIcon());

            // Enum values without a case here also leave the previous image unchanged.
            switch (weatherIcon) {
                case CLEAR_DAY: {
                    this.weatherIcon.setImageResource(R.mipmap.clearly_day_small);
                    break;
                } case CLEAR_NIGHT: {
                    this.weatherIcon.setImageResource(R.mipmap.clearly_night_small);
                    break;
                } case RAIN: {
                    this.weatherIcon.setImageResource(R.mipmap.rain_small);
                    break;
                } case SNOW: {
                    this.weatherIcon.setImageResource(R.mipmap.snow_small);
                    break;
                } case SLEET: {
                    this.weatherIcon.setImageResource(R.mipmap.sleet_small);
                    break;
                } case WIND: {
                    this.weatherIcon.setImageResource(R.mipmap.wind_small);
                    break;
                } case FOG: {
                    this.weatherIcon.setImageResource(R.mipmap.fog_small);
                    break;
                } case CLOUDY: {
                    this.weatherIcon.setImageResource(R.mipmap.cloudy_small);
                    break;
                } case PARTLY_CLOUDY_DAY: {
                    this.weatherIcon.setImageResource(R.mipmap.partly_cloudy_day_small);
                    break;
                } case PARTLY_CLOUDY_NIGHT: {
                    this.weatherIcon.setImageResource(R.mipmap.partly_cloudy_night_small);
                    break;
                }
            }
        }
    }

}
