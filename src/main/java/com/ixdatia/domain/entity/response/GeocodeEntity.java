/*
 * Declares a public response type that has no fields or methods.
 */
package com.ixdatia.domain.entity.response;

public class GeocodeEntity {
}
