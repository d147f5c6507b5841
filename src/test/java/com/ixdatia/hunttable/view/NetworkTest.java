/*
 * Checks that the dashboard's rules follow connectivity broadcasts. The test loads the Jutland
 * rules and empties the fragment's current list so that a reload will show. It then sends one
 * broadcast with no active network and another with the saved network restored.
 */
package com.ixdatia.hunttable.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.TestBackend;
import com.ixdatia.hunttable.common.model.CurrentSessionUserSettingsViewModel;
import com.ixdatia.hunttable.view.activity.DashboardActivity;
import com.ixdatia.hunttable.view.fragment.RulesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A connectivity broadcast that finds the network back reloads the rules; one that finds
 * it gone does not.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Test
    public void regainedConnectionReloadsRules() throws Exception {
        TestBackend.start();
        DashboardActivity activity = TestBackend.dashboard(false, 0);
        final RulesFragment rules = (RulesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ViewModelProviders.of(activity).get(CurrentSessionUserSettingsViewModel.class).getPosition().setValue(RulesTest.JUTLAND);
        TestBackend.waitFor(() -> !rules.getCurrentRules().isEmpty());
        rules.getCurrentRules().clear();

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager connectivity = shadowOf(manager);
        // The active network is kept so it can be put back after the offline broadcast.
        NetworkInfo connected = manager.getActiveNetworkInfo();
        connectivity.setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The sleep gives background work started by the broadcast time to finish, and the idle
        // runs what it posted, so an unwanted reload would refill the list before the assertion.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rules.getCurrentRules().isEmpty());

        // With the network back, the same broadcast must refill the list.
        connectivity.setActiveNetworkInfo(connected);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestBackend.waitFor(() -> !rules.getCurrentRules().isEmpty());
    }
}
