/*
 * Loads the rules for the season whose date range includes today. It first fetches all seasons,
 * picks a matching one, writes its name into the request given through setParams, and then asks
 * the repository for rules with that request. When the seasons response or its result is null, or
 * no season matches, it emits an empty BaseResponse and never calls getRules. setParams must be
 * called before the seasons arrive, because params is dereferenced as soon as a season matches.
 */
package com.ixdatia.domain.interactor.rules;

import com.ixdatia.domain.common.utils.DateUtils;
import com.ixdatia.domain.entity.request.RulesRequest;
import com.ixdatia.domain.entity.response.BaseResponse;
import com.ixdatia.domain.entity.response.RulesResponseEntity;
import com.ixdatia.domain.entity.response.SeasonEntity;
import com.ixdatia.domain.executors.PostExecutionThread;
import com.ixdatia.domain.executors.ThreadExecutor;
import com.ixdatia.domain.interactor.UseCase;
import com.ixdatia.domain.repository.RulesRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Inject;

public class GetRulesUseCase extends UseCase<BaseResponse<RulesResponseEntity>> {

    private RulesRepository rulesRepository;
    /**
     * Read inside the flatMap function when the seasons response arrives, not when the observable
     * is built.
     */
    private RulesRequest params;

    @Inject
    public GetRulesUseCase(ThreadExecutor threadExecutor,
                           PostExecutionThread postExecutionThread,
                           RulesRepository rulesRepository) {
        super(threadExecutor, postExecutionThread);
        this.rulesRepository = rulesRepository;
    }

    @Override
    protected Observable<BaseResponse<RulesResponseEntity>> buildUseCaseObservable() {
        return rulesRepository.getSeasons()
                .flatMap(new Function<BaseResponse<List<SeasonEntity>>, ObservableSource<BaseResponse<RulesResponseEntity>>>() {
                    @Override
                    public ObservableSource<BaseResponse<RulesResponseEntity>> apply(BaseResponse<List<SeasonEntity>> listBaseResponse) throws Exception {
                        if (listBaseResponse != null && listBaseResponse.getResult() != null) {
                            SeasonEntity currentSeason = null;

                            // The loop never stops at a match, so when several seasons include
                            // today the last one in list order wins.
                            for (SeasonEntity seasonEntity : listBaseResponse.getResult()) {
                                if (DateUtils.checkIfCurrentDateIncluded(seasonEntity.getFromDate(), seasonEntity.getTillDate()))
                                    currentSeason = seasonEntity;
                            }

                            // When no season includes today, getRules is never called and the
                            // subscriber gets a response without a result, which shows no rules.
                            if (currentSeason == null) return Observable.just(new BaseResponse<RulesResponseEntity>());

                            // This mutates the caller's RulesRequest object itself, so the caller
                            // sees the season name afterwards and a reused request keeps it.
                            params.setSeason(currentSeason.getName());

                            return rulesRepository.getRules(params)
                                    .doOnNext(new Consumer<BaseResponse<RulesResponseEntity>>() {
                                        @Override
                                        public void accept(BaseResponse<RulesResponseEntity> response) throws Exception {
                                        }
                                    });
                        } else {
                            // A null response or null result yields the same empty response as a
                            // missing season, so subscribers cannot tell these cases apart.
                            return Observable.just(new BaseResponse<RulesResponseEntity>());
                        }
                    }
                });
    }

    public void setParams(RulesRequest params) {
        this.params = params;
    }
}
