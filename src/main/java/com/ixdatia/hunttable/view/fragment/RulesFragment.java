/*
 * Shows rules in three tabs (all, allowed and forbidden), each a RuleListTabFragment child, above
 * filter widgets for mammals, birds, whole season and date. All filter state lives in a
 * CurrentSessionUserSettingsViewModel scoped to the activity. A position change or a regained
 * network connection makes the presenter reload rules. Date and filter changes, tab selection and
 * loaded rules only post an OnNeedToUpdateDataEvent, so the tabs refresh from data already held.
 * Each tab fragment is handed this fragment, which as RulesView exposes the request, filtered
 * rules, current rules and localized category names.
 */
package com.ixdatia.hunttable.view.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.ixdatia.data.net.wrapper.RuleViewModel;
import com.ixdatia.domain.entity.request.RulesRequest;
import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.common.enums.RuleStateEnum;
import com.ixdatia.hunttable.common.model.CurrentSessionUserSettingsViewModel;
import com.ixdatia.hunttable.common.model.RulesByCategoryViewModel;
import com.ixdatia.hunttable.events.OnNeedToUpdateDataEvent;
import com.ixdatia.hunttable.events.OnNetworkStatusChangedEvent;
import com.ixdatia.hunttable.presenter.BasePresenter;
import com.ixdatia.hunttable.presenter.RulesPresenter;
import com.ixdatia.hunttable.view.activity.DashboardActivity;
import com.ixdatia.hunttable.view.activity.base.BaseActivity;
import com.ixdatia.hunttable.view.adapter.RulesViewPagerAdapter;
import com.ixdatia.hunttable.view.contract.RulesView;
import com.ixdatia.hunttable.view.fragment.base.BaseFragment;
import com.ixdatia.hunttable.view.fragment.tabs.RuleListTabFragment;
import com.ixdatia.hunttable.view.widget.DateSelectorWidget;
import com.ixdatia.hunttable.view.widget.FilterButtonWidget;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements RulesView: getRulesRequest builds the request from the shared settings model, and
 * showRules receives the loaded result.
 */
public class RulesFragment extends BaseFragment implements RulesView {
    @Inject
    RulesPresenter presenter;
    @BindView(R.id.htab_tabs)
    TabLayout tabLayout;
    @BindView(R.id.htab_viewpager)
    ViewPager viewPager;
    @BindView(R.id.mammals_filter_button)
    FilterButtonWidget mammalsFilterButton;
    @BindView(R.id.birds_filter_button)
    FilterButtonWidget birdsFilterButton;
    @BindView(R.id.whole_seasons_filter_button)
    FilterButtonWidget wholeSeasonsFilterButton;
    @BindView(R.id.date_filter_button)
    DateSelectorWidget dateSelectorWidget;

    /**
     * Created in onViewCreated before setupViewPager reads them. Reordering those steps would hand
     * the adapter null fragments.
     */
    private RuleListTabFragment allRulesFragment;
    private RuleListTabFragment allowedRulesFragment;
    private RuleListTabFragment forbiddenRulesFragment;

    public RulesFragment() {
    }

    public static RulesFragment newInstance() {
        return new RulesFragment();
    }

    @Override
    protected void callInjection() {
        getFragmentInjector().inject(this);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_rules_layout;
    }

    @Override
    protected BasePresenter presenter() {
        return presenter;
    }

    // This method will be called when an OnNetworkStatusChangedEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnNetworkStatusChangedEvent event) {
        // Only a regained connection triggers a reload; losing the connection leaves the current
        // rules shown.
        if (event.isHasNetworkConnection()) {
            updateRules();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if this fragment is attached to any activity other
        // than DashboardActivity. The later map and background calls rely on this stored
        // reference.
        dashboardActivity = (DashboardActivity) context;
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        // Runs for each child attached, such as the three tab fragments, so the map widget is made
        // visible again each time.
        super.onAttachFragment(childFragment);
        ((DashboardActivity) dashboardActivity).changeMapWidgetVisibility(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((DashboardActivity) dashboardActivity).changeMapWidgetVisibility(true);
        ((DashboardActivity) dashboardActivity).changeBackgroundColor(
                ContextCompat.getColor(getActivity(), R.color.white_color));

        // Initializing the fragments.
        allRulesFragment = RuleListTabFragment.getInstance(this, RuleStateEnum.ALL);
        // Each tab gets the same host but a different RuleStateEnum, which selects the rule subset
        // it shows.
        allowedRulesFragment = RuleListTabFragment.getInstance(this, RuleStateEnum.ALLOWED);
        forbiddenRulesFragment = RuleListTabFragment.getInstance(this, RuleStateEnum.FORBIDDEN);

        // Mammals and birds start checked. Their observers, registered at the end of this method,
        // then set them from the model once it holds a value.
        mammalsFilterButton.initWidget(getString(R.string.animal_mammals),
                FilterButtonWidget.FilterWidgetType.MAMMOLS, true, (BaseActivity) getActivity());
        birdsFilterButton.initWidget(getString(R.string.animal_birds),
                FilterButtonWidget.FilterWidgetType.BIRDS, true, (BaseActivity) getActivity());

        CurrentSessionUserSettingsViewModel model = ViewModelProviders.of(getActivity()).get(CurrentSessionUserSettingsViewModel.class);

        // The whole-season button starts from the model's current value, read once here; later
        // changes arrive through subscribeToWholeSeasonFilterChange.
        wholeSeasonsFilterButton.initWidget(getString(R.string.whole_season),
                FilterButtonWidget.FilterWidgetType.WHOLE_SEASONS, model.isWholeSeasonEnabled().getValue(), (BaseActivity) getActivity());

        dateSelectorWidget.initWidget((BaseActivity) getActivity());

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // All three tab positions post the same refresh event; any other position only
                // switches the page.
                switch (tab.getPosition()) {
                    case 0:
                        sendUpdateTabsEvent();
                        break;
                    case 1:
                        sendUpdateTabsEvent();
                        break;
                    case 2:
                        sendUpdateTabsEvent();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The adapter must be set before setupWithViewPager, which builds the tabs from the
        // adapter's page titles.
        setupViewPager();
        tabLayout.setupWithViewPager(viewPager);

        // Each observer is bound to this fragment's lifecycle. LiveData sends an active observer
        // the latest value, so a model that already holds values fires these once on start: a
        // reload for position, and a tab refresh for the others.
        subscribeToPositionChange();
        subscribeToDateChange();
        subscribeToWholeSeasonFilterChange();
        subscribeToMammalsFilterChange();
        subscribeToBirdsFilterChange();
    }


    @Override
    public void onResume() {
        super.onResume();
        ((DashboardActivity) dashboardActivity).collapsMapWidget();
    }

    /**
     * <p/>
     * -------------------Event Bus section start-------------------
     */

    @Override
    public void onStart() {
        // Registering in onStart and unregistering in onStop keeps events flowing only while the
        // fragment is started. EventBus throws if the same subscriber is registered twice without
        // unregistering.
        super.onStart();
        //register on event bus
        EventBus.getDefault().register(this);
        dateSelectorWidget.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        //unregister from event bus
        EventBus.getDefault().unregister(this);
        dateSelectorWidget.onStop();
    }

    /**
     * -------------------Event Bus section end-------------------
     * <p/>
     * <p/>
     */

    private void updateRules() {
        // This is the only place in this fragment that asks the presenter to load rules; the
        // result comes back through showRules.
        presenter.loadRules();
    }

    private void subscribeToPositionChange() {
        CurrentSessionUserSettingsViewModel model = ViewModelProviders.of(getActivity()).get(CurrentSessionUserSettingsViewModel.class);

        // The new position is not read here; any change simply reloads rules for the current
        // settings.
        Observer<LatLng> positionObserver = new Observer<LatLng>() {
            @Override
            public void onChanged(@Nullable LatLng position) {
                updateRules();
            }
        };
        model.getPosition().observe(this, positionObserver);
    }

    private void subscribeToDateChange() {
        CurrentSessionUserSettingsViewModel model = ViewModelProviders.of(getActivity()).get(CurrentSessionUserSettingsViewModel.class);

        Observer<Long> dateObserver = new Observer<Long>() {
            @Override
            public void onChanged(@Nullable Long date) {
                sendUpdateTabsEvent();
            }
        };
        model.getDate().observe(this, dateObserver);
    }

    private void subscribeToWholeSeasonFilterChange() {
        CurrentSessionUserSettingsViewModel model = ViewModelProviders.of(getActivity()).get(CurrentSessionUserSettingsViewModel.class);

        Observer<Boolean> wholeSeasonObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean wholeSeason) {
                // Whole season and the date selector are kept opposite: true checks whole season
                // and unchecks the date selector.
                wholeSeasonsFilterButton.markAsChecked(wholeSeason);
                dateSelectorWidget.markAsChecked(!wholeSeason);
                sendUpdateTabsEvent();
            }
        };
        model.isWholeSeasonEnabled().observe(this, wholeSeasonObserver);
    }

    private void subscribeToMammalsFilterChange() {
        CurrentSessionUserSettingsViewModel model = ViewModelProviders.of(getActivity()).get(CurrentSessionUserSettingsViewModel.class);

        Observer<Boolean> mammalsObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean mammals) {
                // Reflects the model value on the button and then asks the tabs to refilter.
                mammalsFilterButton.markAsChecked(mammals);
                sendUpdateTabsEvent();
            }
        };
        model.isMammalsEnabled().observe(this, mammalsObserver);
    }

    private void subscribeToBirdsFilterChange() {
        CurrentSessionUserSettingsViewModel model = ViewModelProviders.of(getActivity()).get(CurrentSessionUserSettingsViewModel.class);

        Observer<Boolean> birdsObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean birds) {
                birdsFilterButton.markAsChecked(birds);
                sendUpdateTabsEvent();
            }
        };
        model.isBirdsEnabled().observe(this, birdsObserver);
    }

    /**
     * Posts to the default bus. This fragment does not subscribe to this event itself, so only
     * other listeners react.
     */
    private void sendUpdateTabsEvent() {
        EventBus.getDefault().post(new OnNeedToUpdateDataEvent());
    }

    private void setupViewPager() {
        // The child fragment manager makes the tab fragments owned by this fragment. The order of
        // addFragment calls fixes positions 0, 1 and 2 used by the tab listener.
        RulesViewPagerAdapter adapter = new RulesViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(allRulesFragment, getString(R.string.all));
        adapter.addFragment(allowedRulesFragment, getString(R.string.allowed));
        adapter.addFragment(forbiddenRulesFragment, getString(R.string.forbidden));
        viewPager.setAdapter(adapter);
    }

    @Override
    public RulesRequest getRulesRequest() {
        CurrentSessionUserSettingsViewModel model = ViewModelProviders.of(getActivity()).get(CurrentSessionUserSettingsViewModel.class);
        // The request reflects the settings at the moment of the call, not when the fragment was
        // created.
        return model.toRulesRequest();
    }

    @Override
    public void showRules(List<RulesByCategoryViewModel> result) {
        // The result is not stored here. The event tells the tabs to refresh, and they can read
        // the rules through getCurrentRules.
        sendUpdateTabsEvent();
    }

    @Override
    public List<RulesByCategoryViewModel> getFilteredRules(List<RuleViewModel> list, RuleStateEnum ruleStateEnum) {
        // Filtering is done by the presenter; this only exposes it to the tab fragments.
        return presenter.getFilteredRules(list, ruleStateEnum);
    }

    @Override
    public CurrentSessionUserSettingsViewModel getCurrentSessionUserSettings() {
        return ViewModelProviders.of(getActivity()).get(CurrentSessionUserSettingsViewModel.class);
    }

    @Override
    public List<RuleViewModel> getCurrentRules() {
        return presenter.getCurrentRuleList();
    }

    @Override
    public String getLocalizedCategoryName(String categoryName){
        // Matches fixed English category keys exactly and case-sensitively. For example,
        // "Loon/Grebe" maps to R.string.loon_grebe, while "loon/grebe" or any unknown key returns
        // an empty string. A null key makes the switch throw NullPointerException.
        switch (categoryName) {
            case "Land":
                return getString(R.string.land);
            case "Water":
                return getString(R.string.water);
            case "Corvids":
                return getString(R.string.corvids);
            case "Dove":
                return getString(R.string.dove);
            case "Galliformes":
                return getString(R.string.galliformes);
            case "Lakebirds":
                return getString(R.string.lakebirds);
            case "Waders":
                return getString(R.string.waders);
            case "Waterfowl":
                return getString(R.string.waterfowl);
            case "Raptors":
                return getString(R.string.raptors);
            case "Gulls":
                return getString(R.string.gulls);
            case "Terns":
                return getString(R.string.terns);
            case "Loon/Grebe":
                return getString(R.string.loon_grebe);
            case "Merganser":
                return getString(R.string.merganser);
            case "Seabirds":
                return getString(R.string.seabirds);
            default:
                return "";
        } }
}
