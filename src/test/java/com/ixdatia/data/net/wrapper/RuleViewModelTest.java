/*
 * Checks that RuleViewModel maps each whole-season status code to the app's matching string and an
 * unknown code to an empty string. It runs under Robolectric so that real resources resolve.
 */
package com.ixdatia.data.net.wrapper;

import android.content.Context;

import com.google.gson.Gson;
import com.ixdatia.domain.entity.response.Rule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The whole-season status strings come through com.ixdatia.data.R's fixed ids.
 */
@RunWith(RobolectricTestRunner.class)
public class RuleViewModelTest {

    private static String status(int status) {
        Context context = RuntimeEnvironment.getApplication();
        // Gson builds a Rule with only status set from the JSON, so the test needs no Rule
        // constructor and leaves every other field unset.
        Rule rule = new Gson().fromJson("{\"status\":" + status + "}", Rule.class);
        return new RuleViewModel(rule).getStatusForWholeSeasonString(context);
    }

    @Test
    public void statusStringsResolveThroughDataIds() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(com.ixdatia.hunttable.R.string.ignore_status), status(RuleViewModel.IGNORE));
        assertEquals(context.getString(com.ixdatia.hunttable.R.string.allow_status), status(RuleViewModel.ALLOWED));
        assertEquals(context.getString(com.ixdatia.hunttable.R.string.denied_status), status(RuleViewModel.DENIED));
        assertEquals("", status(7));
    }
}
