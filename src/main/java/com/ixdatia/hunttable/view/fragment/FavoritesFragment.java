/*
 * Shows the user's favourite rules in a vertical list that the presenter loads, and shows an
 * empty-state title whenever that list has no items. onViewCreated builds the adapter once, and
 * later deletes and search results only swap its items, so those paths need the view to exist
 * first. Tapping a rule opens RuleDetailsActivity with that rule and the whole-season setting,
 * while the delete button removes the rule through the presenter and reloads the list. The search
 * widget reads the full list through getRuleList and hands back matches through filteredRuleList.
 */
package com.ixdatia.hunttable.view.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ixdatia.data.net.wrapper.RuleViewModel;
import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.common.callbacks.OnItemRuleDetailsClickCallback;
import com.ixdatia.hunttable.common.callbacks.OnSearchCallback;
import com.ixdatia.hunttable.common.model.CurrentSessionUserSettingsViewModel;
import com.ixdatia.hunttable.presenter.BasePresenter;
import com.ixdatia.hunttable.presenter.FavoritesPresenter;
import com.ixdatia.hunttable.view.activity.DashboardActivity;
import com.ixdatia.hunttable.view.activity.RuleDetailsActivity;
import com.ixdatia.hunttable.view.adapter.RuleFavoritesAdapter;
import com.ixdatia.hunttable.view.contract.FavoritesView;
import com.ixdatia.hunttable.view.fragment.base.BaseFragment;
import com.ixdatia.hunttable.view.widget.SearchWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * The type Favorites fragment.
 */
public class FavoritesFragment extends BaseFragment implements FavoritesView,
        OnItemRuleDetailsClickCallback, OnSearchCallback {

    /**
     * Set by the injector that callInjection runs; it is package-visible so that injector can
     * write to it, and every list read goes through its getFavorites.
     */
    @Inject
    FavoritesPresenter presenter;

    /**
     * Bound views; they are null until the layout is bound and after it is unbound, so any code
     * that touches them must run while the view exists.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.empty_title)
    View emptyTitle;

    @BindView(R.id.search_widget)
    SearchWidget searchWidget;

    /**
     * Created only in onViewCreated; refreshList dereferences it, so a delete or search callback
     * that arrives earlier would fail.
     */
    private RuleFavoritesAdapter favoritesAdapter;

    public FavoritesFragment() {
        // Required empty public constructor
    }

    /**
     * New instance favorites fragment.
     *
     * @return the favorites fragment
     */
    public static FavoritesFragment newInstance() {
        return new FavoritesFragment();
    }

    @Override
    protected void callInjection() {
        getFragmentInjector().inject(this);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_favorites_layout;
    }

    @Override
    protected BasePresenter presenter() {
        return presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is a DashboardActivity; the host is
        // kept in the inherited field and told to hide its map widget while favourites are shown.
        dashboardActivity = (DashboardActivity) context;
        ((DashboardActivity) dashboardActivity).changeMapWidgetVisibility(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment as the search callback, so the widget pulls the full list from
        // getRuleList and pushes results to filteredRuleList.
        searchWidget.setOnSearchCallback(this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The same list instance is used for the empty-title check and as the adapter's first
        // data.
        List<RuleViewModel> list = presenter.getFavorites();
        initEmptyTitle(list);
        favoritesAdapter = new RuleFavoritesAdapter(list, this);
        recyclerView.setAdapter(favoritesAdapter);
    }

    @Override
    public void onRuleClick(RuleViewModel rule) {
        Intent intent = new Intent(getContext(), RuleDetailsActivity.class);
        // RuleDetailsActivity is told by class name which fragment to host, here
        // FavoriteDetailsFragment.
        intent.putExtra(RuleDetailsActivity.BUNDLE_FRAGMENT_KEY, FavoriteDetailsFragment.class.getName());
        // The one tapped rule is wrapped in a one-element ArrayList, so the details screen
        // receives a list with a single entry.
        intent.putExtra(FavoriteDetailsFragment.BUNDLE_RULE_KEY, new ArrayList<>(Arrays.asList(rule)));
        // The flag comes from the activity-scoped settings view model, so it matches what other
        // screens of the same activity have set.
        intent.putExtra(RuleDetailsFragment.BUNDLE_IS_WHOLE_SEASON_ENABLED, getSessionUserSettings().isWholeSeasonEnabled().getValue());
        startActivity(intent);
    }

    /**
     * Intentionally does nothing here: every item in this list is already a favourite.
     */
    @Override
    public void onFavoriteButtonClick(RuleViewModel rule) {
        // Not this option for inner adapter
    }

    @Override
    public void onDeleteButtonClick(RuleViewModel rule) {
        // Deletes first and then reloads from the presenter, so the shown list and the empty title
        // reflect the stored favourites and not a local copy; any search filter is replaced by the
        // full reloaded list.
        presenter.deleteFromFavorites(rule);

        List<RuleViewModel> list = presenter.getFavorites();
        initEmptyTitle(list);

        refreshList(list);
    }

    /**
     * VISIBLE for an empty list, GONE otherwise; for example, deleting the last favourite reloads
     * an empty list and brings the title back.
     */
    private void initEmptyTitle(List<RuleViewModel> list) {
        if (list.isEmpty()) {
            emptyTitle.setVisibility(View.VISIBLE);
        } else {
            emptyTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public List<RuleViewModel> getRuleList() {
        return presenter.getFavorites();
    }

    @Override
    public void filteredRuleList(List<RuleViewModel> filteredRuleList) {
        refreshList(filteredRuleList);
    }

    /**
     * swapItems replaces the adapter's data and notifyDataSetChanged redraws every row, since no
     * per-item change is reported.
     */
    private void refreshList(List<RuleViewModel> list) {
        favoritesAdapter.swapItems(list);
        favoritesAdapter.notifyDataSetChanged();
    }

    private CurrentSessionUserSettingsViewModel getSessionUserSettings() {
        // ViewModelProviders.of(getActivity()) returns a view model scoped to the host activity,
        // shared with other fragments there; getActivity() must be non-null, so this works only
        // while attached.
        return ViewModelProviders.of(getActivity()).get(CurrentSessionUserSettingsViewModel.class);
    }
}
