/*
 * Supplies WeatherFragment with its presenter. injectMembers takes an instance from the provider
 * on every call and writes it straight into the fragment's field. That is why the field in
 * WeatherFragment cannot be private.
 */
package com.ixdatia.hunttable.view.fragment;

import com.ixdatia.hunttable.presenter.WeatherPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class WeatherFragment_MembersInjector implements MembersInjector<WeatherFragment> {
  private final Provider<WeatherPresenter> presenterProvider;

  public WeatherFragment_MembersInjector(Provider<WeatherPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WeatherFragment> create(
      Provider<WeatherPresenter> presenterProvider) {
    return new WeatherFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WeatherFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so a caller can set the field with a presenter it already holds, without a provider or
   * an injector instance.
   */
  public static void injectPresenter(WeatherFragment instance, WeatherPresenter presenter) {
    instance.presenter = presenter;
  }
}
