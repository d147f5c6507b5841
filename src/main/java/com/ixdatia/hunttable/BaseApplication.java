/*
 * Application subclass that builds the Dagger application component at startup and reads a
 * first-launch flag from private SharedPreferences. The component is kept for the life of the
 * process, and getFragmentInjector wraps it in a new activity component on each call. The flag is
 * read once in onCreate, so values written later through setIsFirstLaunch reach storage but do not
 * change the cached field.
 */
package com.ixdatia.hunttable;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixdatia.hunttable.dependency.component.ApplicationComponent;
import com.ixdatia.hunttable.dependency.component.DaggerActivityComponent;
import com.ixdatia.hunttable.dependency.component.DaggerApplicationComponent;
import com.ixdatia.hunttable.dependency.component.FragmentInjector;
import com.ixdatia.hunttable.dependency.module.ApplicationModule;

public class BaseApplication extends Application {

    protected ApplicationComponent applicationComponent;

    SharedPreferences sharedPreferences;

    private boolean isFirstLaunch;
    private final String IS_FIRST_LAUNCH_KEY = "is_first_launch_key";

    @Override
    public void onCreate() {
        super.onCreate();
        this.initializeInjector();

        sharedPreferences = getSharedPreferences("jagttider_shared_preferences", Context.MODE_PRIVATE);
        // A missing key yields true, so a fresh install counts as a first launch.
        isFirstLaunch = sharedPreferences.getBoolean(IS_FIRST_LAUNCH_KEY, true);

    }

    /**
     * Initialize the application-scope dependency injector.
     */
    protected void initializeInjector() {
        this.applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
    }

    /**
     * @return The application scope component.
     */
    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    public FragmentInjector getFragmentInjector() {
        return DaggerActivityComponent.builder()
                .applicationComponent(applicationComponent)
                .build();
    }

    public boolean isFirstLaunch() {
        return isFirstLaunch;
    }

    public void setIsFirstLaunch(boolean isFirstLaunch) {
        // apply() writes asynchronously and leaves the isFirstLaunch field unchanged until the
        // next onCreate.
        sharedPreferences.edit().putBoolean(IS_FIRST_LAUNCH_KEY, isFirstLaunch).apply();
    }
}
