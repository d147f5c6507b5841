/*
 * Tests the splash screen against Robolectric's main looper. Time is advanced in steps with
 * idleFor, so the test can look for the next started activity just before and just after the
 * two-second mark. Which activity follows depends on the application's first-launch flag. The last
 * test clears that flag and runs the application's onCreate again before building the splash.
 */
package com.ixdatia.hunttable.view;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.ixdatia.hunttable.BaseApplication;
import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.view.activity.DashboardActivity;
import com.ixdatia.hunttable.view.activity.SplashScreenActivity;
import com.ixdatia.hunttable.view.activity.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash shows the month's image and after two seconds opens the tutorial on a first
 * launch, else the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Mipmap ids in calendar order, so index Calendar.MONTH (0 for January) picks the current
     * month's image.
     */
    private static final int[] MONTHS = {R.mipmap.jan, R.mipmap.feb, R.mipmap.mar, R.mipmap.apr,
            R.mipmap.may, R.mipmap.jun, R.mipmap.jul, R.mipmap.aug, R.mipmap.sep, R.mipmap.oct,
            R.mipmap.nov, R.mipmap.dec};

    @Test
    public void firstLaunchShowsMonthImageThenTutorial() {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        ImageView image = splash.get().findViewById(R.id.splash);
        // getCreatedFromResId names the resource the shown drawable was loaded from.
        assertEquals(MONTHS[Calendar.getInstance().get(Calendar.MONTH)],
                shadowOf(image.getDrawable()).getCreatedFromResId());

        // Idling 1900 ms and then 200 ms brackets the delay: nothing has started at 1.9 s, and the
        // tutorial has started by 2.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void leavingTheSplashRestartsItsTwoSeconds() {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Pausing at 1 s and resuming must restart the count; a timer still running from creation
        // would fire at 2 s, inside the following 1.9 s window, and fail the null check.
        splash.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(TutorialActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        // No second start is queued, so the timer from before the pause did not also fire.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void laterLaunchOpensDashboard() {
        BaseApplication application = (BaseApplication) RuntimeEnvironment.getApplication();
        // onCreate is run again after the flag changes, so whatever the application reads at
        // creation reflects a later launch.
        application.setIsFirstLaunch(false);
        application.onCreate();

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Exactly two seconds of idling is enough for the delayed start to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
