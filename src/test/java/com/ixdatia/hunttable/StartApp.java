package com.ixdatia.hunttable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its users do, under Robolectric: the launcher activity of the manifest, the
 * splash's two seconds, then the screen it opens. Prints each screen and saves it as a PNG under
 * target/screens/. Not part of `mvn test`; run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void firstLaunch() throws Exception {
        launch("first-launch");
    }

    /**
     * A later launch: the first-launch flag is written as the tutorial leaves it, then the
     * application starts again and reads it.
     */
    @Test
    public void laterLaunch() throws Exception {
        BaseApplication application = (BaseApplication) RuntimeEnvironment.getApplication();
        application.setIsFirstLaunch(false);
        application.onCreate();
        launch("later-launch");
    }

    private void launch(String run) throws Exception {
        TestBackend.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = show(run, 1, intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity next = show(run, 2, shadowOf(activity).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            save(run + "-3-dialog", dialog.getWindow().getDecorView());
        }
        System.out.println(run + ": " + activity.getClass().getSimpleName() + " -> "
                + next.getClass().getSimpleName());
    }

    private Activity show(String run, int step, Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(run + ": screen " + screen.getSimpleName());
        save(run + "-" + step + "-" + screen.getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    private void save(String name, View view) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file);
    }
}
