/*
 * Builds FavoritesPresenter for dependency injection from a SessionRepository provider. Each get
 * call asks the provider for a repository and returns a new presenter, so whether presenters share
 * one repository is up to the provider.
 */
package com.ixdatia.hunttable.presenter;

import com.ixdatia.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoritesPresenter_Factory implements Factory<FavoritesPresenter> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public FavoritesPresenter_Factory(Provider<SessionRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public FavoritesPresenter get() {
    return new FavoritesPresenter(sessionRepositoryProvider.get());
  }

  public static FavoritesPresenter_Factory create(Provider<SessionRepository> sessionRepositoryProvider) {
    return new FavoritesPresenter_Factory(sessionRepositoryProvider);
  }
}
