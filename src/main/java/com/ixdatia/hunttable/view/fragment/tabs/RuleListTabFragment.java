/*
 * Shows one tab's rules in a RecyclerView and opens the details screen on a rule click. The data
 * is pulled: showRules asks the RulesView for its current rules and filters them by this tab's
 * state, on start and on each update event. A group click scrolls the list to that group.
 */
package com.ixdatia.hunttable.view.fragment.tabs;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.ixdatia.data.net.wrapper.RuleViewModel;
import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.common.callbacks.OnGroupRuleClickCallback;
import com.ixdatia.hunttable.common.callbacks.OnItemRuleClickCallback;
import com.ixdatia.hunttable.common.enums.RuleStateEnum;
import com.ixdatia.hunttable.common.model.CurrentSessionUserSettingsViewModel;
import com.ixdatia.hunttable.events.OnNeedToUpdateDataEvent;
import com.ixdatia.hunttable.view.activity.RuleDetailsActivity;
import com.ixdatia.hunttable.view.adapter.RulesAdapter;
import com.ixdatia.hunttable.view.contract.RulesView;
import com.ixdatia.hunttable.view.fragment.RuleDetailsFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the rules screen: the current rules filtered for its state, grouped by category.
 * The list is rebuilt on every OnNeedToUpdateDataEvent while the tab is started.
 */
public class RuleListTabFragment extends Fragment implements OnItemRuleClickCallback, OnGroupRuleClickCallback {

    private RulesView rulesView;
    private RuleStateEnum ruleState;
    private RecyclerView recyclerView;

    /**
     * Both values go into fields, not into the arguments bundle, so they exist only on an instance
     * made by this method.
     */
    public static RuleListTabFragment getInstance(RulesView rulesView, RuleStateEnum ruleState) {
        RuleListTabFragment fragment = new RuleListTabFragment();
        fragment.rulesView = rulesView;
        fragment.ruleState = ruleState;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rule_list_tab_layout, container, false);
        // recyclerView is set here and used by showRules, which onStart calls, so the view has to
        // exist before the first start, as the fragment lifecycle ensures.
        recyclerView = view.findViewById(R.id.rule_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers before the first showRules so that no update falls between the two; onStop
        // unregisters, so EventBus does not keep a stopped tab.
        EventBus.getDefault().register(this);
        showRules();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnNeedToUpdateDataEvent event) {
        showRules();
    }

    /**
     * A new adapter each time, since the expandable adapter sizes its state by the first groups.
     * The group rows exist only after the next layout, which then opens the groups shown.
     */
    private void showRules() {
        final RulesAdapter adapter = new RulesAdapter(
                rulesView.getFilteredRules(rulesView.getCurrentRules(), ruleState), this, this);
        recyclerView.setAdapter(adapter);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it fire once, so later layouts, such as those
                // from scrolling or a collapse, do not expand every group again.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                adapter.expandAll();
            }
        });
    }

    @Override
    public void onRuleClick(List<RuleViewModel> rules) {
        Intent intent = new Intent(getContext(), RuleDetailsActivity.class);
        intent.putExtra(RuleDetailsActivity.BUNDLE_FRAGMENT_KEY, RuleDetailsFragment.class.getName());
        // Copied into an ArrayList because this putExtra takes a Serializable and a List is not
        // one; the elements must be Serializable too.
        intent.putExtra(RuleDetailsFragment.BUNDLE_RULE_KEY, new ArrayList<>(rules));
        // The whole-season flag comes from the activity-scoped view model, so every tab and the
        // hosting screen read the same setting.
        intent.putExtra(RuleDetailsFragment.BUNDLE_IS_WHOLE_SEASON_ENABLED,
                ViewModelProviders.of(getActivity()).get(CurrentSessionUserSettingsViewModel.class)
                        .isWholeSeasonEnabled().getValue());
        startActivity(intent);
    }

    @Override
    public void onGroupClick(int flatPosition) {
        recyclerView.smoothScrollToPosition(flatPosition);
    }
}
