/*
 * Supplies a RestApi by calling DataModule.provideRestApi on every get, and throws
 * NullPointerException if that method returns null.
 */
package com.ixdatia.hunttable.dependency.module;

import com.ixdatia.data.net.RestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideRestApiFactory implements Factory<RestApi> {
  private final DataModule module;

  public DataModule_ProvideRestApiFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public RestApi get() {
    return Preconditions.checkNotNull(
        module.provideRestApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataModule_ProvideRestApiFactory create(DataModule module) {
    return new DataModule_ProvideRestApiFactory(module);
  }

  /**
   * Makes the same call and null check on a module passed in directly, without creating a factory.
   */
  public static RestApi proxyProvideRestApi(DataModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRestApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
