/*
 * Supplies the ThreadExecutor binding to the injector. get() takes a JobExecutor from its
 * provider, passes it to the module's provideThreadExecutor and rejects a null result. The module
 * and the provider are fixed at construction, and create() only wraps the constructor.
 */
package com.ixdatia.hunttable.dependency.module;

import com.ixdatia.domain.executors.ThreadExecutor;
import com.ixdatia.hunttable.executor.JobExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module again on every get(). Sharing one instance depends on the caller wrapping this
 * factory, as DoubleCheck does.
 */
public final class ApplicationModule_ProvideThreadExecutorFactory implements Factory<ThreadExecutor> {
  private final ApplicationModule module;

  private final Provider<JobExecutor> jobExecutorProvider;

  public ApplicationModule_ProvideThreadExecutorFactory(ApplicationModule module, Provider<JobExecutor> jobExecutorProvider) {
    this.module = module;
    this.jobExecutorProvider = jobExecutorProvider;
  }

  @Override
  public ThreadExecutor get() {
    // A null from the module throws NullPointerException with this message here, when the binding
    // is resolved, instead of later where the executor is used.
    return Preconditions.checkNotNull(
        module.provideThreadExecutor(jobExecutorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideThreadExecutorFactory create(ApplicationModule module, Provider<JobExecutor> jobExecutorProvider) {
    return new ApplicationModule_ProvideThreadExecutorFactory(module, jobExecutorProvider);
  }
}
