/*
 * Hosts SettingsFragment under a toolbar titled with the settings string, reusing the rule details
 * layout for its toolbar and container. The toolbar's settings button is hidden while this screen
 * is open, and the back button finishes the activity.
 */
package com.ixdatia.hunttable.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.view.activity.base.CleanActivity;
import com.ixdatia.hunttable.view.fragment.SettingsFragment;
import com.ixdatia.hunttable.view.widget.JaggtiderToolbar;

public class SettingsActivity extends CleanActivity implements View.OnClickListener {

    @BindView(R.id.jaggtider_toolbar)
    JaggtiderToolbar jaggtiderToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shares its layout with RuleDetailsActivity, which provides the jaggtider_toolbar and
        // container ids used below.
        setContentView(R.layout.activity_rule_details_layout);

        ButterKnife.bind(this);

        jaggtiderToolbar.setTitle(getString(R.string.toolbar_settings_title));
        jaggtiderToolbar.setBackButtonEvent(this);

        jaggtiderToolbar.setSettingsButtonVisibility(View.GONE);


        // After a configuration change the restored fragment is already there.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container,
                            SettingsFragment.getInstance(),
                            SettingsFragment.class.getName())
                    .commit();
        }
    }

    @Override
    public void onClick(View view) {
        // The only view registered with this listener is the toolbar back button, so any click
        // here shows the settings button again and closes the screen.
        jaggtiderToolbar.setSettingsButtonVisibility(View.VISIBLE);
        finish();
    }

    @Override
    protected void initializeActivity(Bundle savedInstanceState) {

    }
}
