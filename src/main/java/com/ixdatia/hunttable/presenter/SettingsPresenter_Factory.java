/*
 * Builds SettingsPresenter for dependency injection; with no dependencies it hands out one shared
 * static instance, yet get returns a new presenter on each call.
 */
package com.ixdatia.hunttable.presenter;

import dagger.internal.Factory;

public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  private static final SettingsPresenter_Factory INSTANCE = new SettingsPresenter_Factory();

  @Override
  public SettingsPresenter get() {
    return new SettingsPresenter();
  }

  public static SettingsPresenter_Factory create() {
    return INSTANCE;
  }
}
