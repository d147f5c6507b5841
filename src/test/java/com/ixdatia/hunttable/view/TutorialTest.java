/*
 * Walks the tutorial pager with its Next and Skip buttons. The stored first-launch flag in shared
 * preferences is checked before and after the final step. Every click goes through tap, which
 * advances the main looper past the button's delay. That way the page change, or the start of the
 * dashboard, has happened before the asserts.
 */
package com.ixdatia.hunttable.view;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ixdatia.hunttable.BaseApplication;
import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.view.activity.DashboardActivity;
import com.ixdatia.hunttable.view.activity.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Six pages; Next pages on and reads Start on the last page; Start or Skip ends the first
 * launch and opens the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    /**
     * The 400 ms idle leaves a 100 ms margin past the pulse, so the delayed action has run.
     */
    private static void tap(TextView button) {
        button.performClick();
        // The button pulses for 300 ms before it acts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * Reads the stored flag, defaulting to true when the key is absent, so an untouched install
     * counts as a first launch.
     */
    private static boolean firstLaunchStored() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("jagttider_shared_preferences", 0)
                .getBoolean("is_first_launch_key", true);
    }

    @Test
    public void nextPagesThroughSixPagesThenStartOpensDashboard() {
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.tutorial_view_pager);
        TextView next = activity.findViewById(R.id.tutorial_next_button);
        assertEquals(6, pager.getAdapter().getCount());

        // Five taps move from page 0 to page 5; on every page before the last, the button does not
        // yet read Start.
        for (int page = 1; page < 6; page++) {
            assertFalse(next.getText().toString().equals(activity.getString(R.string.start)));
            tap(next);
            assertEquals(page, pager.getCurrentItem());
        }
        assertEquals(activity.getString(R.string.start), next.getText().toString());
        // Reaching the last page alone leaves the flag set; only the Start tap clears it.
        assertTrue(firstLaunchStored());

        tap(next);
        assertFalse(firstLaunchStored());
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The tutorial closes itself after starting the dashboard.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipEndsFirstLaunchAndOpensDashboard() {
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        // Skip works from the first page without paging through.
        tap((TextView) activity.findViewById(R.id.tutorial_skip_button));

        assertFalse(firstLaunchStored());
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
