/*
 * Supplies MapWidgetFragment with its presenter: each injectMembers call takes a value from the
 * provider and writes it into the fragment's package-visible field.
 */
package com.ixdatia.hunttable.view.fragment;

import com.ixdatia.hunttable.presenter.MapWidgetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapWidgetFragment_MembersInjector implements MembersInjector<MapWidgetFragment> {
  private final Provider<MapWidgetPresenter> presenterProvider;

  public MapWidgetFragment_MembersInjector(Provider<MapWidgetPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MapWidgetFragment> create(
      Provider<MapWidgetPresenter> presenterProvider) {
    return new MapWidgetFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MapWidgetFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so a caller can assign a presenter directly without a provider; it overwrites any
   * earlier value.
   */
  public static void injectPresenter(MapWidgetFragment mapWidgetFragment,
      MapWidgetPresenter presenter) {
    mapWidgetFragment.presenter = presenter;
  }
}
