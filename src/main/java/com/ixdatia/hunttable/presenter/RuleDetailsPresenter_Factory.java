/*
 * Builds RuleDetailsPresenter for dependency injection from two providers, one for the geodata use
 * case and one for the session repository. create only wraps them. Each get call pulls a value
 * from both providers in constructor order and returns a new presenter, so whether presenters
 * share a use case or repository is decided by the providers.
 */
package com.ixdatia.hunttable.presenter;

import com.ixdatia.domain.interactor.rules.GetGeodataUseCase;
import com.ixdatia.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RuleDetailsPresenter_Factory implements Factory<RuleDetailsPresenter> {
  private final Provider<GetGeodataUseCase> getGeodataUseCaseProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public RuleDetailsPresenter_Factory(
      Provider<GetGeodataUseCase> getGeodataUseCaseProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.getGeodataUseCaseProvider = getGeodataUseCaseProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public RuleDetailsPresenter get() {
    return new RuleDetailsPresenter(getGeodataUseCaseProvider.get(), sessionRepositoryProvider.get());
  }

  public static RuleDetailsPresenter_Factory create(
      Provider<GetGeodataUseCase> getGeodataUseCaseProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new RuleDetailsPresenter_Factory(getGeodataUseCaseProvider, sessionRepositoryProvider);
  }
}
