/*
 * Shows details for a list of RuleViewModels passed in the intent and titles the toolbar with the
 * first rule's animal. It hosts either RuleDetailsFragment or FavoriteDetailsFragment, chosen by
 * the class name in the BUNDLE_FRAGMENT_KEY extra. The toolbar back button finishes the activity,
 * and a missing rule list finishes it at once.
 */
package com.ixdatia.hunttable.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdatia.data.net.wrapper.RuleViewModel;
import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.view.activity.base.CleanActivity;
import com.ixdatia.hunttable.view.fragment.FavoriteDetailsFragment;
import com.ixdatia.hunttable.view.fragment.RuleDetailsFragment;
import com.ixdatia.hunttable.view.widget.JaggtiderToolbar;

import java.util.List;

public class RuleDetailsActivity extends CleanActivity implements View.OnClickListener {

    @BindView(R.id.jaggtider_toolbar)
    JaggtiderToolbar jaggtiderToolbar;

    /**
     * Intent extra holding a fragment class name: RuleDetailsFragment's name selects that
     * fragment, any other value selects FavoriteDetailsFragment, and the value also serves as the
     * fragment tag.
     */
    public static final String BUNDLE_FRAGMENT_KEY = "bundle_fragment_key";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rule_details_layout);

        ButterKnife.bind(this);

        List<RuleViewModel> ruleViewModelList = getIntent().getParcelableArrayListExtra(RuleDetailsFragment.BUNDLE_RULE_KEY);

        String fragmentName = getIntent().getStringExtra(BUNDLE_FRAGMENT_KEY);

        if (ruleViewModelList != null) {
            // The list must not be empty, since get(0) throws IndexOutOfBoundsException on an
            // empty list.
            jaggtiderToolbar.setTitle(ruleViewModelList.get(0).getAnimal());

            jaggtiderToolbar.setBackButtonEvent(this);

            // After a configuration change the restored fragment is already there.
            if (savedInstanceState == null) {
                // fragmentName must be non-null whenever the list is present, because equals is
                // called on it; the whole-season flag defaults to true when the extra is absent.
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container,
                                fragmentName.equals(RuleDetailsFragment.class.getName()) ? RuleDetailsFragment.getInstance(ruleViewModelList, getIntent().getBooleanExtra(RuleDetailsFragment.BUNDLE_IS_WHOLE_SEASON_ENABLED, true)) : FavoriteDetailsFragment.getInstance(ruleViewModelList),
                                fragmentName)
                        .commit();
            }

        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // No id check is needed: the toolbar back button is the only view registered with this
        // listener.
        finish();
    }

    @Override
    protected void initializeActivity(Bundle savedInstanceState) {

    }
}
