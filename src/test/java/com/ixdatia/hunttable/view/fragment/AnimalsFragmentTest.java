/*
 * Puts a fresh AnimalsFragment into a test dashboard's fragment container and idles the main
 * looper so the transaction runs and the fragment is created; afterwards its presenter field must
 * have been injected and its view inflated.
 */
package com.ixdatia.hunttable.view.fragment;

import android.os.Looper;

import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.TestBackend;
import com.ixdatia.hunttable.view.activity.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The animals screen inflates its layout with its injected presenter.
 */
@RunWith(RobolectricTestRunner.class)
public class AnimalsFragmentTest {

    @Test
    public void inflatesWithInjectedPresenter() {
        DashboardActivity activity = TestBackend.dashboard(false, 0);
        AnimalsFragment animals = AnimalsFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, animals).commit();
        shadowOf(Looper.getMainLooper()).idle();

        // The presenter field is read directly, which only works because the test sits in the
        // fragment's package.
        assertNotNull(animals.presenter);
        assertNotNull(animals.getView());
    }
}
