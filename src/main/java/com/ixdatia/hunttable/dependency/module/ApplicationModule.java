/*
 * Supplies Dagger with application-wide bindings built from the one BaseApplication passed to the
 * constructor: the context, a private preferences file opened from that context, and the two
 * executor interfaces bound to the injected JobExecutor and UIThread.
 */
package com.ixdatia.hunttable.dependency.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdatia.domain.executors.PostExecutionThread;
import com.ixdatia.domain.executors.ThreadExecutor;
import com.ixdatia.hunttable.BaseApplication;
import com.ixdatia.hunttable.executor.JobExecutor;
import com.ixdatia.hunttable.executor.UIThread;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Application-wide objects: the application context, its preferences and the two threads use
 * cases run on.
 */
@Module
public class ApplicationModule {

    private final BaseApplication application;

    /**
     * The context provider returns this same object, and the generated factories reject a null
     * result, so the application passed here must not be null.
     */
    public ApplicationModule(BaseApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Context provideApplicationContext() {
        return application;
    }

    /**
     * The same preferences file BaseApplication keeps its first-launch flag in.
     */
    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences(Context context) {
        return context.getSharedPreferences("jagttider_shared_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Use cases receive only the ThreadExecutor interface, so swapping JobExecutor for another
     * implementation means changing this binding alone.
     */
    @Provides
    @Singleton
    ThreadExecutor provideThreadExecutor(JobExecutor jobExecutor) {
        return jobExecutor;
    }

    @Provides
    @Singleton
    PostExecutionThread providePostExecutionThread(UIThread uiThread) {
        return uiThread;
    }
}
