// Stand-in for the Dark Sky Android client library (com.johnhiott.darkskyandroidlib): that library
// is not served by any registry here, so this holds only the members the app calls.
package com.johnhiott.darkskyandroidlib;

import com.google.gson.Gson;
import com.johnhiott.darkskyandroidlib.models.Request;
import com.johnhiott.darkskyandroidlib.models.WeatherResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.android.MainThreadExecutor;
import retrofit.client.UrlConnectionClient;
import retrofit.converter.GsonConverter;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Sends forecast requests over HTTP with Retrofit and answers on the main thread.
 */
public class RequestBuilder {

    /** System property holding the server base URL, for example http://127.0.0.1:8080 . */
    static final String SERVER_URL_PROPERTY = "darksky.server.url";

    static final String DEFAULT_SERVER_URL = "https://api.darksky.net";

    /** Daemon threads, so a pending request never keeps the JVM alive. */
    private static final ExecutorService HTTP_EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "darksky-http");
        thread.setDaemon(true);
        return thread;
    });

    /** The Dark Sky time machine request: GET /forecast/{key}/{lat},{lng},{time}?units=..&lang=.. */
    interface ForecastService {
        @GET("/forecast/{key}/{lat},{lng},{time}")
        void forecast(@Path("key") String key,
                      @Path("lat") String lat,
                      @Path("lng") String lng,
                      @Path("time") String time,
                      @Query("units") String units,
                      @Query("lang") String language,
                      Callback<WeatherResponse> callback);
    }

    /**
     * Requests the forecast for the request's position and time with the key given to
     * {@link ForecastApi#create(String)}. The callback runs on the main thread: success with the
     * parsed response, or failure on an HTTP error status, a network error or an unreadable body.
     * The server base URL is read from the system property darksky.server.url on every call.
     */
    public void getWeather(Request request, Callback<WeatherResponse> callback) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL))
                .setClient(new UrlConnectionClient())
                .setExecutors(HTTP_EXECUTOR, new MainThreadExecutor())
                .setConverter(new GsonConverter(new Gson()))
                .build();

        restAdapter.create(ForecastService.class).forecast(
                ForecastApi.apiKey(),
                request.getLat(),
                request.getLng(),
                request.getTime(),
                request.getUnits() == null ? null : request.getUnits().getValue(),
                request.getLanguage() == null ? null : request.getLanguage().getValue(),
                callback);
    }
}
