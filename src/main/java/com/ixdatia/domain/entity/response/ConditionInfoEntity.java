package com.ixdatia.domain.entity.response;

/**
 * Payload of RestApi.Weather.getCondition. Nothing reads its fields.
 */
public class ConditionInfoEntity {
}
