/*
 * Binds DashboardActivity's bottom navigation view and custom toolbar by view id, checking each
 * view's type, and sets both fields to null on unbind. The one-argument constructor searches the
 * activity's decor view. Unbinding twice throws IllegalStateException, because the first call
 * clears the stored target.
 */
package com.ixdatia.hunttable.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.view.widget.JaggtiderToolbar;

public class DashboardActivity_ViewBinding implements Unbinder {
  private DashboardActivity target;

  @UiThread
  public DashboardActivity_ViewBinding(DashboardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the view tree or the view has another type; the quoted
    // field name appears in that error message.
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.jaggtiderToolbar = Utils.findRequiredViewAsType(source, R.id.jaggtider_toolbar, "field 'jaggtiderToolbar'", JaggtiderToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigationView = null;
    target.jaggtiderToolbar = null;
  }
}
