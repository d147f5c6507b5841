/*
 * Checks the dashboard's rules fragment against the local backend. setUp sets the position to
 * Jutland and waits for the rules. tab selects a page of the fragment's pager and renders its
 * groups as strings; tab, tapRow and tabList are shared with the other tests in this package.
 * Filters are tapped through their widgets, and the date is set through the settings view model.
 * Two tests point the data module's server property at a local proxy or at an unreachable port
 * before building a fresh dashboard.
 */
package com.ixdatia.hunttable.view;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.ixdatia.data.net.wrapper.RuleViewModel;
import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.TestBackend;
import com.ixdatia.hunttable.common.model.CurrentSessionUserSettingsViewModel;
import com.ixdatia.hunttable.dependency.module.DataModule;
import com.ixdatia.hunttable.view.activity.DashboardActivity;
import com.ixdatia.hunttable.view.adapter.RulesAdapter;
import com.ixdatia.hunttable.view.adapter.RulesViewPagerAdapter;
import com.ixdatia.hunttable.view.fragment.RulesFragment;
import com.sun.net.httpserver.HttpServer;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import okio.Okio;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The season's rules for the position come from the backend and show grouped in the All,
 * Allowed and Forbidden tabs; the filters change what the tabs show.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /** In the Jutland area of the local backend's data. */
    static final LatLng JUTLAND = new LatLng(56.45, 9.40);

    private DashboardActivity activity;
    private RulesFragment rules;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        activity = TestBackend.dashboard(false, 0);
        rules = (RulesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ViewModelProviders.of(activity).get(CurrentSessionUserSettingsViewModel.class).getPosition().setValue(JUTLAND);
        // Setting the position starts the load, and the wait holds each test until the backend's
        // rules arrive.
        TestBackend.waitFor(() -> !rules.getCurrentRules().isEmpty());
    }

    /**
     * The groups a tab shows, as "Title[animal, ...]".
     */
    static List<String> tab(RulesFragment rules, int index) {
        ViewPager pager = rules.getView().findViewById(R.id.htab_viewpager);
        pager.setCurrentItem(index);
        // Selecting a page and idling 100 ms lets the pager create that page's view, which is read
        // just after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = ((RulesViewPagerAdapter) pager.getAdapter()).getItem(index).getView()
                .findViewById(R.id.rule_list_recycler_view);
        List<String> groups = new ArrayList<>();
        for (ExpandableGroup<?> group : ((RulesAdapter) list.getAdapter()).getGroups()) {
            List<String> animals = new ArrayList<>();
            for (Object rule : group.getItems()) {
                animals.add(((RuleViewModel) rule).getAnimal());
            }
            // The title is joined to the list's own toString, so a group reads "Raptors[Goshawk]".
            groups.add(group.getTitle() + animals);
        }
        return groups;
    }

    /**
     * Taps the row of the animal in a tab's list, or in any list of rules.
     */
    static void tapRow(RecyclerView list, String animal) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.name);
            // Rows without a name view, such as group headers, are skipped, and only laid-out
            // children are searched.
            if (name != null && name.getText().toString().equals(animal)) {
                row.performClick();
                // Idling runs the click's posted work, so the started activity is recorded by the
                // time the caller looks for it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(animal + " not shown");
    }

    static RecyclerView tabList(RulesFragment rules, int index) {
        // Called only to select the page and idle; the groups it returns are not used.
        tab(rules, index);
        ViewPager pager = rules.getView().findViewById(R.id.htab_viewpager);
        return ((RulesViewPagerAdapter) pager.getAdapter()).getItem(index).getView()
                .findViewById(R.id.rule_list_recycler_view);
    }

    private void tapFilter(int widget) {
        // Each filter widget is clicked through its inner filter_root_view.
        rules.getView().findViewById(widget).findViewById(R.id.filter_root_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsShowTheSeasonsRulesGroupedByCategory() {
        assertEquals("[Land[Raccoon dog, Red fox, Roe deer buck], Raptors[Goshawk], Waterfowl[Mallard]]",
                tab(rules, 0).toString());
        assertEquals("[Land[Red fox, Roe deer buck], Waterfowl[Mallard]]", tab(rules, 1).toString());
        assertEquals("[Raptors[Goshawk]]", tab(rules, 2).toString());
    }

    @Test
    public void birdsAndMammalsFiltersHideTheirGroups() {
        // With birds off only the land group is left; with mammals off too the tab is empty; with
        // birds back on only the two bird groups are left.
        tapFilter(R.id.birds_filter_button);
        assertEquals("[Land[Raccoon dog, Red fox, Roe deer buck]]", tab(rules, 0).toString());
        tapFilter(R.id.mammals_filter_button);
        assertEquals("[]", tab(rules, 0).toString());
        tapFilter(R.id.birds_filter_button);
        assertEquals("[Raptors[Goshawk], Waterfowl[Mallard]]", tab(rules, 0).toString());
    }

    /**
     * With the whole season off, Allowed keeps only the rules open on the chosen day: the day after
     * the roe deer's summer window opens, nothing else is open in Jutland. Forbidden then holds
     * every closed rule, the roe deer's autumn one among them.
     */
    @Test
    public void dateFilterKeepsOnlyRulesOpenThatDayInAllowed() {
        long summerOpening = 0;
        for (RuleViewModel rule : rules.getCurrentRules()) {
            // If no rule has id "1", summerOpening stays 0 and the chosen day is 86,400,000 ms
            // after the epoch.
            if (rule.getId().equals("1")) summerOpening = rule.getFromDateTimestamp();
        }
        tapFilter(R.id.whole_seasons_filter_button);
        ViewModelProviders.of(activity).get(CurrentSessionUserSettingsViewModel.class).getDate()
                .setValue(summerOpening + 24 * 3600 * 1000L);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[Land[Roe deer buck]]", tab(rules, 1).toString());
        assertEquals("[Land[Raccoon dog, Red fox, Roe deer buck], Raptors[Goshawk], Waterfowl[Mallard]]",
                tab(rules, 2).toString());
        View dateSelector = rules.getView().findViewById(R.id.date_filter_button);
        // Setting a date marks the date filter as selected.
        assertEquals(true, dateSelector.isSelected());
    }

    /**
     * "Birds/Loon/Grebe" is grouped under its whole sub-category, with its own title.
     */
    @Test
    public void subCategoryWithSlashKeepsItsTitle() throws Exception {
        ViewModelProviders.of(activity).get(CurrentSessionUserSettingsViewModel.class).getPosition()
                .setValue(new LatLng(55.676, 12.568));
        // The new position starts a reload, and the test waits until the first rule's area is
        // Zealand.
        TestBackend.waitFor(() -> rules.getCurrentRules().get(0).getAreaName().equals("Zealand"));
        assertEquals("[" + activity.getString(R.string.loon_grebe) + "[Great crested grebe]]", tab(rules, 2).toString());
    }

    @Test
    public void positionOutsideEveryAreaEmptiesTheTabs() throws Exception {
        // 56.0 N, 7.0 E lies outside every area in the backend's data, so the load returns no
        // rules.
        ViewModelProviders.of(activity).get(CurrentSessionUserSettingsViewModel.class).getPosition()
                .setValue(new LatLng(56.0, 7.0));
        TestBackend.waitFor(() -> rules.getCurrentRules().isEmpty());
        assertEquals("[]", tab(rules, 0).toString());
    }

    /**
     * Through a proxy of the local backend that, once switched, lists no season: the next load
     * shows no rules, as an empty answer, and no error.
     */
    @Test
    public void noSeasonIncludingTodayShowsNoRulesAndNoError() throws Exception {
        final String backend = System.getProperty(DataModule.SERVER_URL_PROPERTY);
        final boolean[] noSeasons = {false};
        // Port 0 lets the system pick a free port, which is read back from getAddress below.
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", exchange -> {
            // Once the flag is set, requests whose path ends in "/seasons" get an empty result;
            // every other request is fetched from the real backend with the same path and query
            // and passed on.
            byte[] body = noSeasons[0] && exchange.getRequestURI().getPath().endsWith("/seasons")
                    ? "{\"result\":[]}".getBytes(StandardCharsets.UTF_8)
                    : Okio.buffer(Okio.source(new URL(backend + exchange.getRequestURI()).openStream())).readByteArray();
            // The status is always 200, and the content length is the body's length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        proxy.start();
        try {
            // The property is changed before the dashboard is built, so that dashboard's requests
            // go through the proxy.
            System.setProperty(DataModule.SERVER_URL_PROPERTY, "http://127.0.0.1:" + proxy.getAddress().getPort());
            DashboardActivity proxied = TestBackend.dashboard(false, 0);
            RulesFragment proxiedRules = (RulesFragment) proxied.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            CurrentSessionUserSettingsViewModel model = ViewModelProviders.of(proxied).get(CurrentSessionUserSettingsViewModel.class);
            model.getPosition().setValue(JUTLAND);
            // The first load passes through unchanged and must fill the list.
            TestBackend.waitFor(() -> !proxiedRules.getCurrentRules().isEmpty());

            noSeasons[0] = true;
            // LiveData's setValue notifies observers even for an unchanged value, so setting the
            // same position starts a new load that meets the empty season list.
            model.getPosition().setValue(JUTLAND);
            TestBackend.waitFor(() -> proxiedRules.getCurrentRules().isEmpty());
            // With no toast shown, the empty answer was not treated as an error.
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            // Stopping with zero delay frees the port even when an assertion fails.
            proxy.stop(0);
        }
    }

    @Test
    public void backendErrorIsShownToTheUser() throws Exception {
        // The test expects nothing to accept connections on port 1, so the load fails and the
        // error toast must name the host.
        System.setProperty(DataModule.SERVER_URL_PROPERTY, "http://127.0.0.1:1");
        DashboardActivity offline = TestBackend.dashboard(false, 0);
        ViewModelProviders.of(offline).get(CurrentSessionUserSettingsViewModel.class).getPosition().setValue(JUTLAND);
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
    }
}
