/*
 * Dagger members injector for AnimalsFragment. It keeps a presenter provider, and injectMembers
 * takes one presenter from it and writes it into the fragment's package-private field.
 * injectPresenter is static, so a presenter can also be assigned without an injector instance.
 */
package com.ixdatia.hunttable.view.fragment;

import com.ixdatia.hunttable.presenter.AnimalsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnimalsFragment_MembersInjector implements MembersInjector<AnimalsFragment> {
  private final Provider<AnimalsPresenter> presenterProvider;

  public AnimalsFragment_MembersInjector(Provider<AnimalsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AnimalsFragment> create(
      Provider<AnimalsPresenter> presenterProvider) {
    return new AnimalsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AnimalsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AnimalsFragment instance, AnimalsPresenter presenter) {
    instance.presenter = presenter;
  }
}
