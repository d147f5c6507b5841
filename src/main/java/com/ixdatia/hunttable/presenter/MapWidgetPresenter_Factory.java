/*
 * Builds MapWidgetPresenter for dependency injection. The static create method wraps a
 * SessionRepository provider, and each get call asks that provider for a repository and constructs
 * a new presenter with it, so this factory keeps no presenter between calls.
 */
package com.ixdatia.hunttable.presenter;

import com.ixdatia.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapWidgetPresenter_Factory implements Factory<MapWidgetPresenter> {
  private final Provider<SessionRepository> sessionDataRepositoryProvider;

  public MapWidgetPresenter_Factory(Provider<SessionRepository> sessionDataRepositoryProvider) {
    this.sessionDataRepositoryProvider = sessionDataRepositoryProvider;
  }

  @Override
  public MapWidgetPresenter get() {
    return new MapWidgetPresenter(sessionDataRepositoryProvider.get());
  }

  public static MapWidgetPresenter_Factory create(Provider<SessionRepository> sessionDataRepositoryProvider) {
    return new MapWidgetPresenter_Factory(sessionDataRepositoryProvider);
  }
}
