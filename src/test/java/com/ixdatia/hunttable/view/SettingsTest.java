/*
 * Drives the settings screen under Robolectric, starting from the dashboard's toolbar button,
 * whose started intent is used to build SettingsActivity. Each row is clicked and the next started
 * activity is read back from the shadow activity. Handlers for the send and view intents are
 * registered with the shadow package manager through handle before the rows are tapped. The rate
 * row, tapped both before and after registration, shows that a row starts its intent only once
 * something resolves it. A second test recreates the activity and counts the fragments in its
 * container.
 */
package com.ixdatia.hunttable.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.TestBackend;
import com.ixdatia.hunttable.view.activity.DashboardActivity;
import com.ixdatia.hunttable.view.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The toolbar's settings button opens the settings; each row starts its intent where
 * something handles it; back closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Makes the shadow package manager resolve intents matching this one to a made-up activity;
     * the registration lasts for the rest of the test.
     */
    private static void handle(Intent intent) {
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "handler";
        handler.activityInfo.name = "handler.Activity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, handler);
    }

    /**
     * Clicks the row and returns the next start recorded by the shadow, or null when the click
     * started nothing; each call consumes one recorded intent.
     */
    private static Intent tap(SettingsActivity settings, int row) {
        settings.findViewById(row).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void rowsStartTheirIntentsWhereHandledAndBackCloses() {
        DashboardActivity dashboard = TestBackend.dashboard(false, 0);
        dashboard.findViewById(R.id.toolbar_settings_button).performClick();
        Intent open = shadowOf(dashboard).getNextStartedActivity();
        // Built from the very intent the dashboard started, so whatever that intent carries
        // reaches the settings activity.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
        // Runs work posted during setup so that it cannot record a start later and be mistaken for
        // a row's intent.
        shadowOf(Looper.getMainLooper()).idle();
        // Discards starts recorded during setup, so the first tap reads only the row's own intent.
        shadowOf(settings).clearNextStartedActivities();

        // With no handler registered yet, the rate row starts nothing.
        assertNull(tap(settings, R.id.rate));

        // One handler per intent the rows are expected to use: mail, plain-text share, the store
        // page and the terms page.
        handle(new Intent(Intent.ACTION_SEND).setType("message/rfc822"));
        handle(new Intent(Intent.ACTION_SEND).setType("text/plain"));
        handle(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ixdatia.hunttable")));
        handle(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/Home/TermsAndConditions")));

        Intent mail = tap(settings, R.id.report_issue);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("feedback@vendor.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(tap(settings, R.id.share_app_link).getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.ixdatia.hunttable"));
        // The same rate row that started nothing above now starts its view intent, since a handler
        // exists.
        assertEquals("market", tap(settings, R.id.rate).getData().getScheme());
        assertEquals("www.vendor.example", tap(settings, R.id.term_conditions).getData().getHost());

        settings.findViewById(R.id.toolbar_back_button).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void recreatedSettingsKeepOneSettingsFragment() {
        // Recreate destroys the activity and rebuilds it from saved state; if its fragment were
        // added again on every create, the restored one and the new one would both sit in
        // R.id.container and the count would be 2.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().recreate().get();
        assertEquals(1, settings.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment.getId() == R.id.container).count());
    }
}
