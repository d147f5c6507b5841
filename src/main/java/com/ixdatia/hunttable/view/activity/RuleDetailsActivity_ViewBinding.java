/*
 * Binds RuleDetailsActivity's toolbar by view id with a type check and sets it to null on unbind.
 * The one-argument constructor searches the decor view. A second unbind throws, because the target
 * is already cleared.
 */
package com.ixdatia.hunttable.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.view.widget.JaggtiderToolbar;

public class RuleDetailsActivity_ViewBinding implements Unbinder {
  private RuleDetailsActivity target;

  @UiThread
  public RuleDetailsActivity_ViewBinding(RuleDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RuleDetailsActivity_ViewBinding(RuleDetailsActivity target, View source) {
    this.target = target;

    // Throws if jaggtider_toolbar is absent or is not a JaggtiderToolbar.
    target.jaggtiderToolbar = Utils.findRequiredViewAsType(source, R.id.jaggtider_toolbar, "field 'jaggtiderToolbar'", JaggtiderToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RuleDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jaggtiderToolbar = null;
  }
}
