/*
 * Declares the reactive source for rules, seasons and a rule's area geodata. Each method returns
 * an RxJava Observable that emits a BaseResponse wrapping the payload, so callers subscribe
 * instead of blocking.
 */
package com.ixdatia.domain.repository;

import com.ixdatia.domain.entity.request.RulesRequest;
import com.ixdatia.domain.entity.response.AreaEntity;
import com.ixdatia.domain.entity.response.BaseResponse;
import com.ixdatia.domain.entity.response.RulesResponseEntity;
import com.ixdatia.domain.entity.response.SeasonEntity;

import io.reactivex.Observable;

import java.util.List;

public interface RulesRepository {

    Observable<BaseResponse<RulesResponseEntity>> getRules(RulesRequest rulesRequest);

    Observable<BaseResponse<List<SeasonEntity>>> getSeasons();

    Observable<BaseResponse<List<AreaEntity>>> getGeodataForRule(String ruleId);

}
