/*
 * Application-wide singleton component assembled from the application and data modules; its
 * provision methods expose the context, executors, repositories, REST API and shared preferences
 * to components that depend on it, which read those bindings only through these methods.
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
import com.ixdatia.hunttable.dependency.module.DataModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = { ApplicationModule.class, DataModule.class})
public interface ApplicationComponent {
    Context context();
    ThreadExecutor threadExecutor();
    PostExecutionThread postExecutionThread();
    RulesRepository rulesRepository();
    RestApi restApi();
    SharedPreferences sharedPreferences();
    SessionRepository sessionRepository();
}
