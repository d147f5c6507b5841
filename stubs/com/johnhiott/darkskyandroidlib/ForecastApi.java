// Stand-in for the Dark Sky Android client library (com.johnhiott.darkskyandroidlib): that library
// is not served by any registry here, so this holds only the members the app calls.
package com.johnhiott.darkskyandroidlib;

/**
 * Keeps the API key that every request made by {@link RequestBuilder} sends in its path.
 */
public class ForecastApi {

    private static ForecastApi instance;

    private final String apiKey;

    private ForecastApi(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * Sets the key for all later requests, replacing any earlier one.
     */
    public static void create(String apiKey) {
        instance = new ForecastApi(apiKey);
    }

    /**
     * The key given to the last {@link #create(String)}, or null before the first call.
     */
    static String apiKey() {
        return instance == null ? null : instance.apiKey;
    }
}
