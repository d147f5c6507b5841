/*
 * Wraps RulesRepository.getSeasons in a use case that takes no parameters, so it can be built at
 * any time without a setter call first, unlike the rule and geodata use cases.
 */
package com.ixdatia.domain.interactor.rules;

import com.ixdatia.domain.entity.response.BaseResponse;
import com.ixdatia.domain.entity.response.SeasonEntity;
import com.ixdatia.domain.executors.PostExecutionThread;
import com.ixdatia.domain.executors.ThreadExecutor;
import com.ixdatia.domain.interactor.UseCase;
import com.ixdatia.domain.repository.RulesRepository;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

/**
 * This class is an implementation of {@link UseCase} that represents a use case for
 * retrieving a collection of all {@link SeasonEntity}.
 */
public class GetSeasonsUseCase extends UseCase<BaseResponse<List<SeasonEntity>>> {

    private RulesRepository rulesRepository;

    @Inject
    public GetSeasonsUseCase(ThreadExecutor threadExecutor,
                             PostExecutionThread postExecutionThread,
                             RulesRepository rulesRepository) {
        super(threadExecutor, postExecutionThread);
        this.rulesRepository = rulesRepository;
    }

    /**
     * The doOnNext consumer has an empty body, so each response passes through untouched;
     * GetRulesUseCase makes the same repository call to find the current season.
     */
    @Override
    protected Observable<BaseResponse<List<SeasonEntity>>> buildUseCaseObservable() {
        return rulesRepository.getSeasons()
                .doOnNext(new Consumer<BaseResponse<List<SeasonEntity>>>() {
                    @Override
                    public void accept(BaseResponse<List<SeasonEntity>> response) throws Exception {
                    }
                });
        }
}
