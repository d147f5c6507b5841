/*
 * Covers the purchase dialog the dashboard shows under the tag "purchase_dialog". Each dashboard
 * is built by TestBackend.dashboard from a first-launch flag and a number of days since install.
 * The billing client reports no purchases, so the dialog's title depends only on those two inputs.
 * Buttons are clicked through the dialog's view, and the main looper is idled so their effects
 * land before the asserts.
 */
package com.ixdatia.hunttable.view;

import android.os.Looper;
import android.widget.TextView;

import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.TestBackend;
import com.ixdatia.hunttable.view.activity.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store stand-in answers unpaid, so the dashboard asks: TRIAL on a first launch, and
 * TRIAL_EXPIRED on a later launch more than seven days after install.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialTest {

    /**
     * Looks the dialog up by tag on every call, so one shown again after a button is found as
     * well.
     */
    private static TextView dialogView(DashboardActivity activity, int id) {
        return activity.getSupportFragmentManager().findFragmentByTag("purchase_dialog")
                .getView().findViewById(id);
    }

    private static void tap(DashboardActivity activity, int id) {
        dialogView(activity, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLaunchShowsTrialWithPriceAndContinueEndsFirstLaunch() {
        DashboardActivity activity = TestBackend.dashboard(true, 0);
        assertEquals(activity.getString(R.string.purchase_trial_title),
                dialogView(activity, R.id.purchase_dialog_title).getText().toString());
        // The price text comes from the SKU details the billing client returns for the
        // subscription product, formatted as "49,00 kr.".
        assertTrue(dialogView(activity, R.id.purchase_dialog_description).getText().toString().contains("49,00 kr."));

        tap(activity, R.id.continue_button);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("purchase_dialog"));
        // Continue must also persist the cleared first-launch flag under this preferences file and
        // key.
        assertFalse(activity.getSharedPreferences("jagttider_shared_preferences", 0)
                .getBoolean("is_first_launch_key", true));
    }

    @Test
    public void expiredTrialAsksAgainAfterBuyNowAndCloseAppFinishes() {
        // Eight days since install is past the seven-day trial.
        DashboardActivity activity = TestBackend.dashboard(false, 8);
        assertEquals(activity.getString(R.string.purchase_trial_expired_title),
                dialogView(activity, R.id.purchase_dialog_title).getText().toString());

        // The billing flow ends as cancelled, so the expired dialog is what the user sees again.
        tap(activity, R.id.buy_now_button);
        assertEquals(activity.getString(R.string.purchase_trial_expired_title),
                dialogView(activity, R.id.purchase_dialog_title).getText().toString());

        tap(activity, R.id.close_app_button);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void trialRunningAfterFirstLaunchAsksNothing() {
        // Seven days since install is still inside the trial, so only more than seven triggers the
        // expired dialog.
        DashboardActivity activity = TestBackend.dashboard(false, 7);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("purchase_dialog"));
    }
}
