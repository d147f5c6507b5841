/*
 * Produces the PostExecutionThread binding for Dagger by getting a UIThread from its provider and
 * handing it to the module method, so the interface resolves to that UIThread.
 */
package com.ixdatia.hunttable.dependency.module;

import com.ixdatia.domain.executors.PostExecutionThread;
import com.ixdatia.hunttable.executor.UIThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module again on every get(). Sharing one instance depends on the caller wrapping this
 * factory, as DoubleCheck does.
 */
public final class ApplicationModule_ProvidePostExecutionThreadFactory implements Factory<PostExecutionThread> {
  private final ApplicationModule module;

  private final Provider<UIThread> uiThreadProvider;

  public ApplicationModule_ProvidePostExecutionThreadFactory(ApplicationModule module, Provider<UIThread> uiThreadProvider) {
    this.module = module;
    this.uiThreadProvider = uiThreadProvider;
  }

  @Override
  public PostExecutionThread get() {
    // The UIThread provider is asked again on every call, so whether the same UIThread comes back
    // depends on how that provider is scoped; a null result throws instead of being injected.
    return Preconditions.checkNotNull(
        module.providePostExecutionThread(uiThreadProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvidePostExecutionThreadFactory create(ApplicationModule module, Provider<UIThread> uiThreadProvider) {
    return new ApplicationModule_ProvidePostExecutionThreadFactory(module, uiThreadProvider);
  }
}
