/*
 * Dagger members injector for FavoriteDetailsFragment. It keeps a RuleDetailsPresenter provider,
 * and injectMembers takes one presenter from it and writes it into the fragment's package-private
 * presenter field. injectPresenter is static, so a presenter can also be set on a fragment without
 * an injector instance.
 */
package com.ixdatia.hunttable.view.fragment;

import com.ixdatia.hunttable.presenter.RuleDetailsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoriteDetailsFragment_MembersInjector implements
    MembersInjector<FavoriteDetailsFragment> {
  private final Provider<RuleDetailsPresenter> presenterProvider;

  public FavoriteDetailsFragment_MembersInjector(Provider<RuleDetailsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FavoriteDetailsFragment> create(
      Provider<RuleDetailsPresenter> presenterProvider) {
    return new FavoriteDetailsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FavoriteDetailsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(FavoriteDetailsFragment instance,
      RuleDetailsPresenter presenter) {
    instance.presenter = presenter;
  }
}
