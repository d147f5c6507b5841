/*
 * Header view that shows current weather from a WeatherResponse forecast: a temperature, a wind
 * speed, an icon for the conditions and an arrow image for the wind direction. updateInfo is the
 * entry point. With no forecast it resets every part to placeholders or empty text; otherwise it
 * formats the two numbers from string resources and then picks the two images. The wind bearing
 * goes from degrees to one of eight compass labels and from the label to an image, while the
 * condition name goes through WeatherIconEnum to an image.
 */
package com.ixdatia.hunttable.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.common.enums.WeatherIconEnum;
import com.johnhiott.darkskyandroidlib.models.WeatherResponse;

/**
 * Weather custom view {Widget: Weather}
 */

public class WeatherWidget extends FrameLayout implements View.OnClickListener{

    private Context context;

    private View root;

    @BindView(R.id.temperature) TextView temperature;
    @BindView(R.id.wind_speed) TextView windSpeed;
    @BindView(R.id.weather_icon) ImageView weatherIcon;
    @BindView(R.id.wind_icon) ImageView windIcon;

    /**
     * Unlike the two-argument constructor, this one does not inflate the layout or bind the views.
     */
    public WeatherWidget(@NonNull Context context) {
        super(context);
    }

    public WeatherWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        root = inflate(context, R.layout.widget_weather_header_layout, this);
        root.setOnClickListener(this);
        ButterKnife.bind(root);
    }

    @Override
    public void onClick(View v) {}

    public void updateInfo(WeatherResponse forecast) {
        // A null forecast resets every part of the display, so no values from an earlier forecast
        // remain.
        if (forecast == null) {
            weatherIcon.setImageResource(R.mipmap.ic_weather_place_holder);
            windIcon.setImageResource(R.mipmap.ic_wind_direction_place_holder);
            temperature.setText("");
            windSpeed.setText("");
        } else {
            // intValue drops the fraction toward zero, so 7.8 shows as 7 and -2.6 as -2. The wind
            // speed goes into its format as returned.
            temperature.setText(String.format(getContext().getString(R.string.temperature_celsius_text), new Double(forecast.getCurrently().getTemperature()).intValue()));
            windSpeed.setText(String.format(getContext().getString(R.string.wind_speed_text), forecast.getCurrently().getWindSpeed()));
            initWindDirection(forecast);
            initWeatherIcon(forecast);
        }
    }

    private void initWeatherIcon(WeatherResponse forecast) {

        // With no icon name, the previous image stays. Enum values without a case here leave the
        // image unchanged as well.
        if (forecast.getCurrently().getIcon() != null) {
            String icon = forecast.getCurrently().getIcon();
            WeatherIconEnum weatherIconEnum = WeatherIconEnum.getByValue(icon);
            switch (weatherIconEnum) {
                case CLEAR_DAY:
                    weatherIcon.setImageResource(R.mipmap.clearly_day);
                    break;
                case CLEAR_NIGHT:
                    weatherIcon.setImageResource(R.mipmap.clearly_night);
                    break;
                case RAIN:
                    weatherIcon.setImageResource(R.mipmap.rain);
                    break;
                case SNOW:
                    weatherIcon.setImageResource(R.mipmap.snow);
                    break;
                case SLEET:
                    weatherIcon.setImageResource(R.mipmap.sleet);
                    break;
                case WIND:
                    weatherIcon.setImageResource(R.mipmap.wind);
                    break;
                case FOG:
                    weatherIcon.setImageResource(R.mipmap.fog);
                    break;
                case CLOUDY:
                    weatherIcon.setImageResource(R.mipmap.cloudy);
                    break;
                case PARTLY_CLOUDY_DAY:
                    weatherIcon.setImageResource(R.mipmap.partly_cloudy_day);
                    break;
                case PARTLY_CLOUDY_NIGHT:
                    weatherIcon.setImageResource(R.mipmap.partly_cloudy_night);
                    break;
            }
        }
    }

    private void initWindDirection(WeatherResponse forecast) {

        // A missing bearing hides the arrow with INVISIBLE, which keeps its space in the layout.
        // The bearing arrives as text and is parsed as a whole number, so text that is not an
        // integer makes parseInt throw NumberFormatException.
        if (forecast.getCurrently().getWindBearing() != null) {
            String stringWindDirection = convertDegreeToCardinalDirection(Integer.parseInt(forecast.getCurrently().getWindBearing()));

            // "?" matches no case, so the image stays as it was while the arrow is still made
            // visible below.
            switch (stringWindDirection) {
                case "N":
                    windIcon.setImageResource(R.mipmap.direction_n);
                    break;
                case "NE":
                    windIcon.setImageResource(R.mipmap.direction_ne);
                    break;
                case "E":
                    windIcon.setImageResource(R.mipmap.direction_e);
                    break;
                case "SE":
                    windIcon.setImageResource(R.mipmap.direction_se);
                    break;
                case "S":
                    windIcon.setImageResource(R.mipmap.direction_s);
                    break;
                case "SW":
                    windIcon.setImageResource(R.mipmap.direction_sw);
                    break;
                case "W":
                    windIcon.setImageResource(R.mipmap.direction_w);
                    break;
                case "NW":
                    windIcon.setImageResource(R.mipmap.direction_nw);
                    break;
            }
            windIcon.setVisibility(View.VISIBLE);
        } else {
            windIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps a bearing in degrees to one of eight compass labels, checking ranges in order so the
     * first match wins. The N, E, S and W bands are 22.5 degrees wide and the diagonal bands are
     * 67.5 degrees wide. Because the argument is an int, a bound such as 11.25 is never hit
     * exactly: 11 gives N and 12 gives NE, 101 gives E and 102 gives SE, and 349 gives N. Values
     * below 0 or above 360 give "?".
     */
    public String convertDegreeToCardinalDirection(int directionInDegrees){
        String cardinalDirection;
        if((directionInDegrees >= 348.75 && directionInDegrees <= 360) || (directionInDegrees >= 0 && directionInDegrees <= 11.25)){
            cardinalDirection = "N";
        }else if((directionInDegrees >= 11.25 && directionInDegrees <= 78.75)){
            cardinalDirection = "NE";
        }else if((directionInDegrees >= 78.75 && directionInDegrees <= 101.25)){
            cardinalDirection = "E";
        }else if((directionInDegrees >= 101.25 && directionInDegrees <= 168.75)){
            cardinalDirection = "SE";
        }else if((directionInDegrees >= 168.75 && directionInDegrees <= 191.25)){
            cardinalDirection = "S";
        }else if((directionInDegrees >= 191.25 && directionInDegrees <= 258.75)){
            cardinalDirection = "SW";
        }else if((directionInDegrees >= 258.75 && directionInDegrees <= 281.25)){
            cardinalDirection = "W";
        }else if((directionInDegrees >= 281.25 && directionInDegrees <= 348.75)){
            cardinalDirection = "NW";
        }else {
            cardinalDirection = "?";
        }
        return cardinalDirection;
    }
}
