/*
 * Supplies a RulesRepository by calling DataModule.provideRulesRepository with a RestApi taken
 * from the given provider, throwing NullPointerException if the module returns null. The factory
 * caches nothing, so each get asks the module again.
 */
package com.ixdatia.hunttable.dependency.module;

import com.ixdatia.data.net.RestApi;
import com.ixdatia.domain.repository.RulesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideRulesRepositoryFactory
    implements Factory<RulesRepository> {
  private final DataModule module;

  private final Provider<RestApi> restApiProvider;

  public DataModule_ProvideRulesRepositoryFactory(
      DataModule module, Provider<RestApi> restApiProvider) {
    this.module = module;
    this.restApiProvider = restApiProvider;
  }

  /**
   * The RestApi is resolved here, inside get, not when the factory is created, so the RestApi
   * provider may still be unused until the first repository request.
   */
  @Override
  public RulesRepository get() {
    return Preconditions.checkNotNull(
        module.provideRulesRepository(restApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataModule_ProvideRulesRepositoryFactory create(
      DataModule module, Provider<RestApi> restApiProvider) {
    return new DataModule_ProvideRulesRepositoryFactory(module, restApiProvider);
  }

  /**
   * Same call and null check, but with a RestApi the caller has already resolved, so no provider
   * is involved.
   */
  public static RulesRepository proxyProvideRulesRepository(
      DataModule instance, RestApi restApi) {
    return Preconditions.checkNotNull(
        instance.provideRulesRepository(restApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
