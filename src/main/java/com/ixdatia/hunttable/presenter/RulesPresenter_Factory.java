/*
 * Builds RulesPresenter for dependency injection from a use case provider and a session repository
 * provider. Each get call takes one value from each provider, in constructor order, and constructs
 * a new presenter; the factory itself keeps no presenter between calls.
 */
package com.ixdatia.hunttable.presenter;

import com.ixdatia.domain.interactor.rules.GetRulesUseCase;
import com.ixdatia.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RulesPresenter_Factory implements Factory<RulesPresenter> {
  private final Provider<GetRulesUseCase> getRulesUseCaseProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public RulesPresenter_Factory(
      Provider<GetRulesUseCase> getRulesUseCaseProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.getRulesUseCaseProvider = getRulesUseCaseProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public RulesPresenter get() {
    return new RulesPresenter(getRulesUseCaseProvider.get(), sessionRepositoryProvider.get());
  }

  public static RulesPresenter_Factory create(
      Provider<GetRulesUseCase> getRulesUseCaseProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new RulesPresenter_Factory(getRulesUseCaseProvider, sessionRepositoryProvider);
  }
}
