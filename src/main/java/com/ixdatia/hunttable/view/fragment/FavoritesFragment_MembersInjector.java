/*
 * Supplies FavoritesFragment with its presenter: each injectMembers call takes a value from the
 * provider and writes it into the fragment's package-visible field.
 */
package com.ixdatia.hunttable.view.fragment;

import com.ixdatia.hunttable.presenter.FavoritesPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritesFragment_MembersInjector implements MembersInjector<FavoritesFragment> {
  private final Provider<FavoritesPresenter> presenterProvider;

  public FavoritesFragment_MembersInjector(Provider<FavoritesPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FavoritesFragment> create(
      Provider<FavoritesPresenter> presenterProvider) {
    return new FavoritesFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FavoritesFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so a caller can assign a presenter directly without a provider; it simply overwrites
   * any previous value.
   */
  public static void injectPresenter(FavoritesFragment favoritesFragment,
      FavoritesPresenter presenter) {
    favoritesFragment.presenter = presenter;
  }
}
