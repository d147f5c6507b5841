/*
 * Supplies a WeatherDataRepository, the concrete data-layer type, by calling
 * DataModule.provideWeatherRepository with a RestApi from the given provider, and throws
 * NullPointerException on a null result.
 */
package com.ixdatia.hunttable.dependency.module;

import com.ixdatia.data.net.RestApi;
import com.ixdatia.data.repository.WeatherDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideWeatherRepositoryFactory
    implements Factory<WeatherDataRepository> {
  private final DataModule module;

  private final Provider<RestApi> restApiProvider;

  public DataModule_ProvideWeatherRepositoryFactory(
      DataModule module, Provider<RestApi> restApiProvider) {
    this.module = module;
    this.restApiProvider = restApiProvider;
  }

  /**
   * The RestApi is looked up per call, and no repository is cached, so each get can yield a new
   * repository unless the module or a wrapping provider reuses one.
   */
  @Override
  public WeatherDataRepository get() {
    return Preconditions.checkNotNull(
        module.provideWeatherRepository(restApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataModule_ProvideWeatherRepositoryFactory create(
      DataModule module, Provider<RestApi> restApiProvider) {
    return new DataModule_ProvideWeatherRepositoryFactory(module, restApiProvider);
  }

  /**
   * Same call and null check with a RestApi the caller already holds.
   */
  public static WeatherDataRepository proxyProvideWeatherRepository(
      DataModule instance, RestApi restApi) {
    return Preconditions.checkNotNull(
        instance.provideWeatherRepository(restApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
