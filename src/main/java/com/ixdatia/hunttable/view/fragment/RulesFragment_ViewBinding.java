/*
 * Wires six RulesFragment fields to views found by id under the given root. The fields are set on
 * construction and null again after unbind(), which throws on a second call.
 */
package com.ixdatia.hunttable.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.view.widget.DateSelectorWidget;
import com.ixdatia.hunttable.view.widget.FilterButtonWidget;

/**
 * Binds RulesFragment's tabs, pager and filter widgets from the inflated layout; unbind() clears
 * them. BaseFragment has no bindings, so this class extends none.
 */
public class RulesFragment_ViewBinding implements Unbinder {
  private RulesFragment target;

  @UiThread
  public RulesFragment_ViewBinding(RulesFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.htab_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.htab_viewpager, "field 'viewPager'", ViewPager.class);
    // The three filter toggles share one widget type and differ only by id, so swapping ids in the
    // layout swaps which toggle each field controls.
    target.mammalsFilterButton = Utils.findRequiredViewAsType(source, R.id.mammals_filter_button, "field 'mammalsFilterButton'", FilterButtonWidget.class);
    target.birdsFilterButton = Utils.findRequiredViewAsType(source, R.id.birds_filter_button, "field 'birdsFilterButton'", FilterButtonWidget.class);
    target.wholeSeasonsFilterButton = Utils.findRequiredViewAsType(source, R.id.whole_seasons_filter_button, "field 'wholeSeasonsFilterButton'", FilterButtonWidget.class);
    // The date selector sits under the id date_filter_button, so the field name and the id differ,
    // and a layout edit must keep that id.
    target.dateSelectorWidget = Utils.findRequiredViewAsType(source, R.id.date_filter_button, "field 'dateSelectorWidget'", DateSelectorWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RulesFragment target = this.target;
    // Clearing target before the fields makes a repeated unbind fail at once instead of nulling a
    // fragment's fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.mammalsFilterButton = null;
    target.birdsFilterButton = null;
    target.wholeSeasonsFilterButton = null;
    target.dateSelectorWidget = null;
  }
}
