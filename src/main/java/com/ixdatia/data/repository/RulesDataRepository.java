/*
 * Implements the rules repository as a thin pass-through to RestApi: each method forwards its
 * arguments to the matching endpoint and returns that Observable unchanged, with no caching,
 * mapping or error handling of its own. One injected RestApi instance serves every call.
 */
package com.ixdatia.data.repository;

import com.ixdatia.data.net.RestApi;
import com.ixdatia.domain.entity.request.RulesRequest;
import com.ixdatia.domain.entity.response.AreaEntity;
import com.ixdatia.domain.entity.response.BaseResponse;
import com.ixdatia.domain.entity.response.RulesResponseEntity;
import com.ixdatia.domain.entity.response.SeasonEntity;
import com.ixdatia.domain.repository.RulesRepository;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RulesDataRepository implements RulesRepository {

    private RestApi restApi;

    @Inject
    public RulesDataRepository(RestApi api) {
        this.restApi = api;
    }

    /**
     * Unpacks the request into separate query values; getPlatform supplies the pt parameter.
     */
    @Override
    public Observable<BaseResponse<RulesResponseEntity>> getRules(RulesRequest rulesRequest) {
        return restApi.getRules(rulesRequest.getLat(),
                rulesRequest.getLng(),
                rulesRequest.getCountry(),
                rulesRequest.getPlatform(),
                rulesRequest.getSeason());
    }

    @Override
    public Observable<BaseResponse<List<AreaEntity>>> getGeodataForRule(String ruleId) {
        return restApi.getRuleAreas(ruleId);
    }

    @Override
    public Observable<BaseResponse<List<SeasonEntity>>> getSeasons() {
        return restApi.getSeasons();
    }
}
