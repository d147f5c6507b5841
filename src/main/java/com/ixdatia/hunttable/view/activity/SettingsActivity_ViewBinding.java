/*
 * Binds the settings screen's toolbar and releases it again. The constructor looks up the required
 * view by id under the given root and stores it in the activity's field. unbind clears that field
 * and drops the held activity.
 */
package com.ixdatia.hunttable.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.view.widget.JaggtiderToolbar;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // The one-argument form searches the whole window, so the activity's content view must already
    // be set or the required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    target.jaggtiderToolbar = Utils.findRequiredViewAsType(source, R.id.jaggtider_toolbar, "field 'jaggtiderToolbar'", JaggtiderToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind call ends here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jaggtiderToolbar = null;
  }
}
