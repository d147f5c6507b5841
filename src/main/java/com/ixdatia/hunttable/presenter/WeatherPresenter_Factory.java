/*
 * Supplies WeatherPresenter instances through one shared factory object, and each get() builds a
 * new presenter with the no-argument constructor.
 */
package com.ixdatia.hunttable.presenter;

import dagger.internal.Factory;

public final class WeatherPresenter_Factory implements Factory<WeatherPresenter> {
  private static final WeatherPresenter_Factory INSTANCE = new WeatherPresenter_Factory();

  @Override
  public WeatherPresenter get() {
    return new WeatherPresenter();
  }

  public static WeatherPresenter_Factory create() {
    return INSTANCE;
  }
}
