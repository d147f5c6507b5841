/*
 * Weather repository implementation that receives RestApi by injection and keeps it in a final
 * field; it declares no methods of its own.
 */
package com.ixdatia.data.repository;

import com.ixdatia.data.net.RestApi;
import com.ixdatia.domain.repository.WeatherRepository;

import javax.inject.Inject;

public class WeatherDataRepository implements WeatherRepository {

    private final RestApi restApi;

    @Inject
    public WeatherDataRepository(RestApi restApi) {
        this.restApi = restApi;
    }
}
