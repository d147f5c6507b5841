/*
 * Fetches area data for one rule from RulesRepository as an RxJava Observable. setRuleId must be
 * called before the observable is built, because buildUseCaseObservable passes the field to the
 * repository at that moment, and an unset id goes through as null. The doOnNext consumer has an
 * empty body, so responses pass through unchanged. The executor and scheduler are only handed to
 * the UseCase base class.
 */
package com.ixdatia.domain.interactor.rules;

import com.ixdatia.domain.entity.response.AreaEntity;
import com.ixdatia.domain.entity.response.BaseResponse;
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
 * retrieving a collection of all {@link AreaEntity}.
 */
public class GetGeodataUseCase extends UseCase<BaseResponse<List<AreaEntity>>> {

    private RulesRepository rulesRepository;

    @SuppressWarnings("FieldCanBeLocal")
    private String ruleId;

    @Inject
    public GetGeodataUseCase(ThreadExecutor threadExecutor,
                             PostExecutionThread postExecutionThread,
                             RulesRepository rulesRepository) {
        super(threadExecutor, postExecutionThread);
        this.rulesRepository = rulesRepository;
    }

    @Override
    protected Observable<BaseResponse<List<AreaEntity>>> buildUseCaseObservable() {
        return rulesRepository.getGeodataForRule(ruleId)
                .doOnNext(new Consumer<BaseResponse<List<AreaEntity>>>() {
                    @Override
                    public void accept(BaseResponse<List<AreaEntity>> response) throws Exception {
                    }
                });
        }

    /**
     * Changes the id only for later builds; an observable already built keeps the id it was given.
     */
    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }
}
