/*
 * Builds AnimalsPresenter for dependency injection; having no dependencies, it hands out one
 * shared static instance, while each get call still returns a new presenter.
 */
package com.ixdatia.hunttable.presenter;

import dagger.internal.Factory;

public final class AnimalsPresenter_Factory implements Factory<AnimalsPresenter> {
  private static final AnimalsPresenter_Factory INSTANCE = new AnimalsPresenter_Factory();

  @Override
  public AnimalsPresenter get() {
    return new AnimalsPresenter();
  }

  public static AnimalsPresenter_Factory create() {
    return INSTANCE;
  }
}
