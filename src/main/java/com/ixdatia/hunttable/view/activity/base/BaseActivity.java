package com.ixdatia.hunttable.view.activity.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens. Widgets take it for its fragment manager and its view models.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
