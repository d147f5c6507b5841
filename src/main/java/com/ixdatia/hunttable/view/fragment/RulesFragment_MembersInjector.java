/*
 * Fills the injected presenter field of a RulesFragment from a Provider. injectMembers obtains one
 * presenter per call and assigns it straight to the package-private field, which this class can
 * reach because it sits in the same package.
 */
package com.ixdatia.hunttable.view.fragment;

import com.ixdatia.hunttable.presenter.RulesPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RulesFragment_MembersInjector implements MembersInjector<RulesFragment> {
  private final Provider<RulesPresenter> presenterProvider;

  public RulesFragment_MembersInjector(Provider<RulesPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RulesFragment> create(
      Provider<RulesPresenter> presenterProvider) {
    return new RulesFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RulesFragment instance) {
    // Whether each call gets a new or a shared presenter depends on how the provider is bound.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RulesFragment instance, RulesPresenter presenter) {
    instance.presenter = presenter;
  }
}
