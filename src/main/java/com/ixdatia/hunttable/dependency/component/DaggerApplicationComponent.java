/*
 * Builds the app-wide object graph: the Builder collects a required ApplicationModule and an
 * optional DataModule, initialize wires one provider per binding, and each accessor returns that
 * provider's result. Every provider is wrapped in DoubleCheck, so a binding is created on its
 * first get and the same instance is returned for the life of this component. Dependencies flow by
 * handing one provider to another factory: context feeds shared preferences, which feed the
 * session repository, and the RestApi feeds the rules repository.
 */
package com.ixdatia.hunttable.dependency.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdatia.data.net.RestApi;
import com.ixdatia.domain.executors.PostExecutionThread;
import com.ixdatia.domain.executors.ThreadExecutor;
import com.ixdatia.domain.repository.RulesRepository;
import com.ixdatia.domain.repository.SessionRepository;
import com.ixdatia.hunttable.dependency.module.ApplicationModule;
import com.ixdatia.hunttable.dependency.module.ApplicationModule_ProvideApplicationContextFactory;
import com.ixdatia.hunttable.dependency.module.ApplicationModule_ProvidePostExecutionThreadFactory;
import com.ixdatia.hunttable.dependency.module.ApplicationModule_ProvideSharedPreferencesFactory;
import com.ixdatia.hunttable.dependency.module.ApplicationModule_ProvideThreadExecutorFactory;
import com.ixdatia.hunttable.dependency.module.DataModule;
import com.ixdatia.hunttable.dependency.module.DataModule_ProvideRestApiFactory;
import com.ixdatia.hunttable.dependency.module.DataModule_ProvideRulesRepositoryFactory;
import com.ixdatia.hunttable.dependency.module.DataModule_ProvideSessionRepositoryFactory;
import com.ixdatia.hunttable.executor.JobExecutor;
import com.ixdatia.hunttable.executor.JobExecutor_Factory;
import com.ixdatia.hunttable.executor.UIThread;
import com.ixdatia.hunttable.executor.UIThread_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
    private Provider<Context> provideApplicationContextProvider;

    private Provider<SharedPreferences> provideSharedPreferencesProvider;

    private Provider<JobExecutor> jobExecutorProvider;

    private Provider<ThreadExecutor> provideThreadExecutorProvider;

    private Provider<UIThread> uIThreadProvider;

    private Provider<PostExecutionThread> providePostExecutionThreadProvider;

    private Provider<RestApi> provideRestApiProvider;

    private Provider<RulesRepository> provideRulesRepositoryProvider;

    private Provider<SessionRepository> provideSessionRepositoryProvider;

    /**
     * Private so that construction only happens through Builder.build, which has already checked
     * or defaulted both modules.
     */
    private DaggerApplicationComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each factory keeps the provider reference it is given, so a provider must be
     * assigned before the line that passes it on. Moving the RestApi line below the rules
     * repository line would hand that factory null, and it would throw a NullPointerException when
     * the repository is first requested.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.provideApplicationContextProvider =
                DoubleCheck.provider(
                        ApplicationModule_ProvideApplicationContextFactory.create(
                                builder.applicationModule));

        // Takes the DoubleCheck-wrapped context provider, so the preferences are built from the
        // one cached Context rather than a new one.
        this.provideSharedPreferencesProvider =
                DoubleCheck.provider(
                        ApplicationModule_ProvideSharedPreferencesFactory.create(
                                builder.applicationModule, provideApplicationContextProvider));

        // Cached on its own, so the ThreadExecutor binding below is built from a single shared
        // JobExecutor.
        this.jobExecutorProvider = DoubleCheck.provider(JobExecutor_Factory.create());

        this.provideThreadExecutorProvider =
                DoubleCheck.provider(
                        ApplicationModule_ProvideThreadExecutorFactory.create(
                                builder.applicationModule, jobExecutorProvider));

        this.uIThreadProvider = DoubleCheck.provider(UIThread_Factory.create());

        this.providePostExecutionThreadProvider =
                DoubleCheck.provider(
                        ApplicationModule_ProvidePostExecutionThreadFactory.create(
                                builder.applicationModule, uIThreadProvider));

        this.provideRestApiProvider =
                DoubleCheck.provider(DataModule_ProvideRestApiFactory.create(builder.dataModule));

        this.provideRulesRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvideRulesRepositoryFactory.create(
                                builder.dataModule, provideRestApiProvider));

        // Receives the cached SharedPreferences provider, so the session repository reads the same
        // instance that sharedPreferences() returns.
        this.provideSessionRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvideSessionRepositoryFactory.create(
                                builder.dataModule, provideSharedPreferencesProvider));
    }

    /**
     * Each accessor returns the cached instance; the first call to one also creates any dependency
     * not yet created, for example rulesRepository() first builds the RestApi.
     */
    @Override
    public Context context() {
        return provideApplicationContextProvider.get();
    }

    @Override
    public SharedPreferences sharedPreferences() {
        return provideSharedPreferencesProvider.get();
    }

    @Override
    public ThreadExecutor threadExecutor() {
        return provideThreadExecutorProvider.get();
    }

    @Override
    public PostExecutionThread postExecutionThread() {
        return providePostExecutionThreadProvider.get();
    }

    @Override
    public RestApi restApi() {
        return provideRestApiProvider.get();
    }

    @Override
    public RulesRepository rulesRepository() {
        return provideRulesRepositoryProvider.get();
    }

    @Override
    public SessionRepository sessionRepository() {
        return provideSessionRepositoryProvider.get();
    }

    public static final class Builder {
        private ApplicationModule applicationModule;

        private DataModule dataModule;

        private Builder() {}

        /**
         * An ApplicationModule has no default, so build throws IllegalStateException naming the
         * class unless applicationModule(...) was called; a missing DataModule is replaced with a
         * new no-arg instance. Each build call makes a separate component with its own caches.
         */
        public ApplicationComponent build() {
            if (applicationModule == null) {
                throw new IllegalStateException(
                        ApplicationModule.class.getCanonicalName() + " must be set");
            }
            if (dataModule == null) {
                this.dataModule = new DataModule();
            }
            return new DaggerApplicationComponent(this);
        }

        /**
         * Preconditions.checkNotNull throws NullPointerException, so a null module is rejected
         * here rather than passing the check in build.
         */
        public Builder applicationModule(ApplicationModule applicationModule) {
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        public Builder dataModule(DataModule dataModule) {
            this.dataModule = Preconditions.checkNotNull(dataModule);
            return this;
        }
    }
}
