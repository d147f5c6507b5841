package com.ixdatia.hunttable;

import android.os.Looper;

import com.ixdatia.hunttable.dependency.module.DataModule;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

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
        String url = "http://127.0.0.1:" + server.getPort();
        System.setProperty(DataModule.SERVER_URL_PROPERTY, url);
        System.setProperty("darksky.server.url", url);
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
