/*
 * Looks up SettingsFragment's option rows by id in the given root and stores them in its fields.
 * unbind() sets them back to null and throws if it is called again.
 */
package com.ixdatia.hunttable.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdatia.hunttable.R;

/**
 * Binds SettingsFragment's four option rows; they are plain Views, so no type check is done.
 */
public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  @UiThread
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    // findRequiredView throws when an id is absent, so all four rows must exist in the inflated
    // layout. Hiding a row is fine, but removing it is not.
    target.reportIssue = Utils.findRequiredView(source, R.id.report_issue, "field 'reportIssue'");
    target.shareAppLink = Utils.findRequiredView(source, R.id.share_app_link, "field 'shareAppLink'");
    target.rate = Utils.findRequiredView(source, R.id.rate, "field 'rate'");
    target.termConditions = Utils.findRequiredView(source, R.id.term_conditions, "field 'termConditions'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportIssue = null;
    target.shareAppLink = null;
    target.rate = null;
    target.termConditions = null;
  }
}
