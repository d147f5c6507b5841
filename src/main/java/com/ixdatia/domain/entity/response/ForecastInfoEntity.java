package com.ixdatia.domain.entity.response;

/**
 * Payload of RestApi.Weather.getForecast. Nothing reads its fields.
 */
public class ForecastInfoEntity {
}
