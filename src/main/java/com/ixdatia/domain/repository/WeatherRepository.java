/*
 * Declares a repository type that has no methods.
 */
package com.ixdatia.domain.repository;

public interface WeatherRepository {
}
