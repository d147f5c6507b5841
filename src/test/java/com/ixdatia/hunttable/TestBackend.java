package com.ixdatia.hunttable;

import android.app.Application;
import android.os.Looper;

import com.ixdatia.hunttable.dependency.module.DataModule;
import com.ixdatia.hunttable.view.activity.DashboardActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import localbackend.LocalServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the local backend of stubs/ once and points the app's rules and weather clients at it.
 */
public final class TestBackend {

    private static LocalServer server;

    private TestBackend() {
    }

    public static void start() throws IOException {
        if (server == null) {
            server = LocalServer.start(0, new File("stubs/localbackend/data"));
        }
        // A device creates the manifest's content providers at start, Robolectric on first use:
        // Picasso finds its context through its provider.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.ixdatia.hunttable.com.squareup.picasso").release();
        String url = "http://127.0.0.1:" + server.getPort();
        System.setProperty(DataModule.SERVER_URL_PROPERTY, url);
        System.setProperty("darksky.server.url", url);
    }

    /**
     * Starts the application again with the given first-launch flag and install age, then opens
     * the dashboard.
     */
    public static DashboardActivity dashboard(boolean firstLaunch, long installedDaysAgo) {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName())
                .firstInstallTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(installedDaysAgo);
        ((BaseApplication) application).setIsFirstLaunch(firstLaunch);
        application.onCreate();
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Runs the main looper until the condition holds; network answers arrive from other threads.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        assertTrue("condition not reached in 10 s", condition.call());
    }
}
