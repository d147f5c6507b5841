/*
 * Supplies a SessionRepository by calling DataModule.provideSessionRepository with
 * SharedPreferences from the given provider, throwing NullPointerException if the module returns
 * null. No result is cached here; when the component wraps this factory in DoubleCheck, one
 * repository is kept.
 */
package com.ixdatia.hunttable.dependency.module;

import android.content.SharedPreferences;

import com.ixdatia.domain.repository.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideSessionRepositoryFactory
    implements Factory<SessionRepository> {
  private final DataModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public DataModule_ProvideSessionRepositoryFactory(
      DataModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * SharedPreferences are fetched on each get, so whatever instance the provider yields at that
   * moment is passed to the module.
   */
  @Override
  public SessionRepository get() {
    return Preconditions.checkNotNull(
        module.provideSessionRepository(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataModule_ProvideSessionRepositoryFactory create(
      DataModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new DataModule_ProvideSessionRepositoryFactory(module, sharedPreferencesProvider);
  }

  /**
   * Same call and null check with preferences the caller already holds.
   */
  public static SessionRepository proxyProvideSessionRepository(
      DataModule instance, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(
        instance.provideSessionRepository(sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
