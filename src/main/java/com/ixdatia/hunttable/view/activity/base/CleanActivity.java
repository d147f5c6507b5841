/*
 * Base screen that runs the subclass's setup right after the framework's onCreate, hands fragments
 * the application-wide injector and shows errors as a short toast.
 */
package com.ixdatia.hunttable.view.activity.base;

import android.os.Bundle;
import android.widget.Toast;

import com.ixdatia.hunttable.BaseApplication;
import com.ixdatia.hunttable.dependency.component.FragmentInjector;

/**
 * A screen whose fragments are injected. Errors from presenters are shown to the user here.
 */
public abstract class CleanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the subclass sets up on an activity the framework has
        // already created.
        initializeActivity(savedInstanceState);
    }

    protected abstract void initializeActivity(Bundle savedInstanceState);

    public FragmentInjector getFragmentInjector() {
        return ((BaseApplication) getApplication()).getFragmentInjector();
    }

    public void handleError(Throwable e) {
        // Falls back to toString when the message is null, which still shows at least the
        // exception class name.
        Toast.makeText(this, e.getMessage() != null ? e.getMessage() : e.toString(),
                Toast.LENGTH_SHORT).show();
    }

    public void close() {
        finish();
    }
}
