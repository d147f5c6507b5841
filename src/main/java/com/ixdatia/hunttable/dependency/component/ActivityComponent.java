package com.ixdatia.hunttable.dependency.component;

import com.ixdatia.hunttable.dependency.ActivityScope;

import dagger.Component;

/**
 * Injects presenters into fragments
 */
@ActivityScope
@Component(dependencies = ApplicationComponent.class)
public interface ActivityComponent extends FragmentInjector {

}
