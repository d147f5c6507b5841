// Stand-in for the Dark Sky Android client library (com.johnhiott.darkskyandroidlib): that library
// is not served by any registry here, so this holds only the members the app calls.
package com.johnhiott.darkskyandroidlib.models;

/**
 * Conditions at one time (currently, an hour or a day), read by Gson from the Dark Sky JSON field
 * of the same name. SI units. The values returned as strings are null when the server leaves the
 * field out, and carry the number exactly as the server wrote it.
 */
public class DataPoint {

    private long time;
    private String icon;
    private double temperature;
    private double apparentTemperature;
    private double windSpeed;
    private String windBearing;
    private String humidity;
    private String cloudCover;
    private String pressure;
    private String visibility;
    private String precipIntensity;
    private String precipProbability;
    private String precipType;
    private String precipAccumulation;

    /**
     * Unix time in seconds.
     */
    public long getTime() {
        return time;
    }

    /**
     * One of the Dark Sky icon names, for example clear-day or partly-cloudy-night.
     */
    public String getIcon() {
        return icon;
    }

    /**
     * Degrees Celsius.
     */
    public double getTemperature() {
        return temperature;
    }

    /**
     * Degrees Celsius; 0 when the server leaves the field out.
     */
    public double getApparentTemperature() {
        return apparentTemperature;
    }

    /**
     * Metres per second.
     */
    public double getWindSpeed() {
        return windSpeed;
    }

    /**
     * Whole degrees clockwise from true north that the wind comes from.
     */
    public String getWindBearing() {
        return windBearing;
    }

    /**
     * Relative humidity as a fraction between 0 and 1.
     */
    public String getHumidity() {
        return humidity;
    }

    /**
     * Cloud cover as a fraction between 0 and 1 (the JSON field is cloudCover; the getter keeps
     * the spelling the app calls).
     */
    public String getCloudClover() {
        return cloudCover;
    }

    /**
     * Sea-level pressure in hectopascals.
     */
    public String getPressure() {
        return pressure;
    }

    /**
     * Kilometres.
     */
    public String getVisibility() {
        return visibility;
    }

    /**
     * Millimetres of liquid water per hour.
     */
    public String getPrecipIntensity() {
        return precipIntensity;
    }

    /**
     * Probability of precipitation as a fraction between 0 and 1.
     */
    public String getPrecipProbability() {
        return precipProbability;
    }

    /**
     * rain, snow or sleet; null when no precipitation falls.
     */
    public String getPrecipType() {
        return precipType;
    }

    /**
     * Centimetres of snow over the day; null when no snow falls.
     */
    public String getPrecipAccumulation() {
        return precipAccumulation;
    }
}
