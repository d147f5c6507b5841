/*
 * Fills RuleDetailsFragment's presenter field. injectMembers takes one presenter from the provider
 * on each call and passes it to injectPresenter, which writes the field directly.
 */
package com.ixdatia.hunttable.view.fragment;

import com.ixdatia.hunttable.presenter.RuleDetailsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RuleDetailsFragment_MembersInjector implements MembersInjector<RuleDetailsFragment> {
  private final Provider<RuleDetailsPresenter> presenterProvider;

  public RuleDetailsFragment_MembersInjector(Provider<RuleDetailsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RuleDetailsFragment> create(
      Provider<RuleDetailsPresenter> presenterProvider) {
    return new RuleDetailsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RuleDetailsFragment instance) {
    // Each injection makes its own provider.get() call.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RuleDetailsFragment instance, RuleDetailsPresenter presenter) {
    instance.presenter = presenter;
  }
}
