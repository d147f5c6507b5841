/*
 * Declares the Retrofit endpoints the data layer calls, each returning an RxJava Observable whose
 * payload is wrapped in a BaseResponse. The outer interface covers rules, the areas of one rule
 * and the season list, all under absolute paths. The nested Weather interface covers conditions
 * and forecasts under relative paths, which Retrofit resolves against the base URL of whatever
 * instance creates it. Every call sends the same fixed User-Agent header, and the weather calls
 * also take an Authorization value per call.
 */
package com.ixdatia.data.net;

import com.ixdatia.domain.entity.response.AreaEntity;
import com.ixdatia.domain.entity.response.BaseResponse;
import com.ixdatia.domain.entity.response.ConditionInfoEntity;
import com.ixdatia.domain.entity.response.ForecastInfoEntity;
import com.ixdatia.domain.entity.response.RulesResponseEntity;
import com.ixdatia.domain.entity.response.SeasonEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface RestApi {

    /**
     * Retrofit leaves out any query parameter whose value is null, so a null lat, lng, country or
     * season is simply missing from the URL; pt is a primitive int and is always sent.
     */
    @Headers("User-Agent: Android")
    @GET("/api/huntpak/2.15/Jaggtider/Rules")
    Observable<BaseResponse<RulesResponseEntity>> getRules(@Query("lat") Double lat, @Query("lng") Double lng,
                                                           @Query("country") String country, @Query("pt") int pt,
                                                           @Query("season") String season);

    @Headers("User-Agent: Android")
    @GET("/api/huntpak/2.15/Jaggtider/Geodata")
    Observable<BaseResponse<List<AreaEntity>>> getRuleAreas(@Query("ruleId") String ruleId);


    @Headers("User-Agent: Android")
    @GET("/api/huntpak/2.15/Jaggtider/seasons")
    Observable<BaseResponse<List<SeasonEntity>>> getSeasons();


    interface Weather {

        @Headers("User-Agent: Android")
        @GET("Weather/Conditions")
        Observable<BaseResponse<ConditionInfoEntity>> getCondition(
                @Header("Authorization") String authorization,
                @Query("lat") Double latitude,
                @Query("lng") Double longitude,
                @Query("ce") String endPoint);

        /**
         * The boxed parameters let a caller drop hs, hi, fi or el from the query by passing null,
         * as Retrofit omits null query values.
         */
        @Headers("User-Agent: Android")
        @GET("Weather/Forecast")
        Observable<BaseResponse<List<ForecastInfoEntity>>> getForecast(
                @Header("Authorization") String authorization,
                @Query("lat") Double latitude,
                @Query("lng") Double longitude,
                @Query("hs") Integer subscribe,
                @Query("hi") Double interval,
                @Query("fi") Integer intervalId,
                @Query("el") Integer locationId
        );

    }
}
