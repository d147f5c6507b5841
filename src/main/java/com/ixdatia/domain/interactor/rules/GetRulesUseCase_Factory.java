/*
 * Dagger factory that creates a new GetRulesUseCase on every get call, using three providers held
 * in final fields.
 */
package com.ixdatia.domain.interactor.rules;

import com.ixdatia.domain.executors.PostExecutionThread;
import com.ixdatia.domain.executors.ThreadExecutor;
import com.ixdatia.domain.repository.RulesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetRulesUseCase_Factory implements Factory<GetRulesUseCase> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<RulesRepository> rulesRepositoryProvider;

  public GetRulesUseCase_Factory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RulesRepository> rulesRepositoryProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.rulesRepositoryProvider = rulesRepositoryProvider;
  }

  /**
   * Each call builds a fresh use case, so params set on one instance never reach another; the
   * providers decide whether the executor, scheduler and repository are shared.
   */
  @Override
  public GetRulesUseCase get() {
    return new GetRulesUseCase(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        rulesRepositoryProvider.get());
  }

  /**
   * Only stores the providers; none of them is invoked until get runs.
   */
  public static GetRulesUseCase_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RulesRepository> rulesRepositoryProvider) {
    return new GetRulesUseCase_Factory(
        threadExecutorProvider, postExecutionThreadProvider, rulesRepositoryProvider);
  }
}
