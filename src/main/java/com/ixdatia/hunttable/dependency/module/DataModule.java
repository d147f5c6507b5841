/*
 * Declares the data-layer bindings: one Retrofit-built RestApi, which the rules and weather
 * repositories both receive, and a session repository backed by SharedPreferences. Each provider
 * is @Singleton, so within one component each object is built on first request and then shared.
 */
package com.ixdatia.hunttable.dependency.module;

import android.content.SharedPreferences;

import com.ixdatia.data.net.RestApi;
import com.ixdatia.data.repository.RulesDataRepository;
import com.ixdatia.data.repository.SessionDataRepository;
import com.ixdatia.data.repository.WeatherDataRepository;
import com.ixdatia.domain.repository.RulesRepository;
import com.ixdatia.domain.repository.SessionRepository;
import com.ixdatia.hunttable.BuildConfig;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The rules backend and the repositories built on it.
 */
@Module
public class DataModule {

    /**
     * JVM system property that points the app at another rules backend than BuildConfig.SERVER_URL.
     */
    public static final String SERVER_URL_PROPERTY = "hunttable.server.url";

    @Provides
    @Singleton
    RestApi provideRestApi() {
        // The property is read only when the RestApi is first built, so it must be set before
        // then; a later change does not reach the cached instance. Retrofit throws if the base
        // URL's path does not end in a slash, but a bare host and port passes.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(SERVER_URL_PROPERTY, BuildConfig.SERVER_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(RestApi.class);
    }

    @Provides
    @Singleton
    RulesRepository provideRulesRepository(RestApi restApi) {
        return new RulesDataRepository(restApi);
    }

    @Provides
    @Singleton
    SessionRepository provideSessionRepository(SharedPreferences sharedPreferences) {
        return new SessionDataRepository(sharedPreferences);
    }

    @Provides
    @Singleton
    WeatherDataRepository provideWeatherRepository(RestApi restApi) {
        return new WeatherDataRepository(restApi);
    }
}
