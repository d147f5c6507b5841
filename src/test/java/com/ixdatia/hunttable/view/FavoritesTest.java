/*
 * Checks the dashboard's favorites tab against the local backend. setUp loads the Jutland rules
 * and stores the rules with ids "4" and "8" as favorites through the session repository. Only
 * after that does it switch to the favorites tab, so the list is built from both stored entries.
 * The delete helper finds a row by its animal name and clicks its delete button. The tests then
 * either count the adapter's items and check the empty title, or follow a row tap into the details
 * screen.
 */
package com.ixdatia.hunttable.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdatia.data.net.wrapper.RuleViewModel;
import com.ixdatia.data.repository.SessionDataRepository;
import com.ixdatia.hunttable.BaseApplication;
import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.TestBackend;
import com.ixdatia.hunttable.common.model.CurrentSessionUserSettingsViewModel;
import com.ixdatia.hunttable.common.utils.Utils;
import com.ixdatia.hunttable.view.activity.DashboardActivity;
import com.ixdatia.hunttable.view.activity.RuleDetailsActivity;
import com.ixdatia.hunttable.view.fragment.RulesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Favorites tab lists the stored favorites, searches them by animal or area, deletes
 * them, shows an empty title when none are left, and opens their details.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    private DashboardActivity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        activity = TestBackend.dashboard(false, 0);
        final RulesFragment rules = (RulesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ViewModelProviders.of(activity).get(CurrentSessionUserSettingsViewModel.class).getPosition().setValue(RulesTest.JUTLAND);
        // The favorites are picked from the loaded rules, so the loop below needs this wait;
        // without it nothing would be stored.
        TestBackend.waitFor(() -> !rules.getCurrentRules().isEmpty());
        SessionDataRepository session = (SessionDataRepository) ((BaseApplication) RuntimeEnvironment.getApplication())
                .getApplicationComponent().sessionRepository();
        for (RuleViewModel rule : rules.getCurrentRules()) {
            if (rule.getId().equals("4") || rule.getId().equals("8")) session.addRuleToFavorite(rule);
        }
        ((BottomNavigationView) activity.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_favorites);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recycler_view);
    }

    private void delete(String animal) {
        // Only rows the RecyclerView has laid out are children, so a favorite outside the visible
        // rows is not found and the helper throws.
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            if (((TextView) row.findViewById(R.id.name)).getText().toString().equals(animal)) {
                row.findViewById(R.id.delete_button).performClick();
                // Idling 400 ms lets the deletion and the list refresh finish before the caller
                // counts items.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
                return;
            }
        }
        throw new AssertionError(animal + " not shown");
    }

    @Test
    public void listsSearchesAndDeletesFavorites() {
        View emptyTitle = activity.findViewById(R.id.empty_title);
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals(View.GONE, emptyTitle.getVisibility());

        EditText search = activity.findViewById(R.id.fsn_search_input);
        // "fox" matches one favorite's animal, leaving one item; "jutl" matches the area both
        // favorites share, bringing back two.
        search.setText("fox");
        assertEquals(1, list().getAdapter().getItemCount());
        search.setText("jutl");
        assertEquals(2, list().getAdapter().getItemCount());
        // Clearing the search shows both rows again, which the delete helper needs in order to
        // find them.
        search.setText("");

        delete("Red fox");
        assertEquals(1, list().getAdapter().getItemCount());
        delete("Mallard");
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, emptyTitle.getVisibility());
    }

    @Test
    public void detailsShowStatusDatesAndArea() throws Exception {
        RulesTest.tapRow(list(), "Red fox");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        RuleDetailsActivity details = Robolectric.buildActivity(RuleDetailsActivity.class, intent).setup().get();
        // The date text must be formatted from the rule the intent carries, which is the first
        // element of the parcelled list.
        RuleViewModel fox = ((RuleViewModel) intent.getParcelableArrayListExtra("bundle_rule_key").get(0));

        assertEquals(details.getString(R.string.allow_status), ((TextView) details.findViewById(R.id.status)).getText().toString());
        assertEquals(Utils.getFormattedDate(details, fox), ((TextView) details.findViewById(R.id.date)).getText().toString());
        // The map must first fit the favorite's area and then refit to the two areas, centred on
        // 11.0 E.
        RuleDetailsTest.waitForArea(details);
        RuleDetailsTest.drawTwoAreas(details);
    }
}
