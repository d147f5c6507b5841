// Stand-in for the Dark Sky Android client library (com.johnhiott.darkskyandroidlib): that library
// is not served by any registry here, so this holds only the members the app calls.
package com.johnhiott.darkskyandroidlib.models;

/**
 * A forecast answer, read by Gson from the Dark Sky JSON fields currently, hourly and daily.
 */
public class WeatherResponse {

    private DataPoint currently;
    private DataBlock hourly;
    private DataBlock daily;

    /**
     * Conditions at the requested time.
     */
    public DataPoint getCurrently() {
        return currently;
    }

    /**
     * The hours of the requested day.
     */
    public DataBlock getHourly() {
        return hourly;
    }

    /**
     * The requested day as a single point.
     */
    public DataBlock getDaily() {
        return daily;
    }
}
