/*
 * Connects a FilterButtonWidget to its checkbox image and title text view by looking them up by id
 * in a source view, and later clears those references. The constructor must run before unbind, and
 * unbind may run only once, because a second call finds the target already null and throws.
 */
package com.ixdatia.hunttable.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdatia.hunttable.R;

public class FilterButtonWidget_ViewBinding implements Unbinder {
  private FilterButtonWidget target;

  @UiThread
  public FilterButtonWidget_ViewBinding(FilterButtonWidget target) {
    // Uses the widget itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public FilterButtonWidget_ViewBinding(FilterButtonWidget target, View source) {
    this.target = target;

    target.filterCheckBox = Utils.findRequiredViewAsType(source, R.id.filter_check_box, "field 'filterCheckBox'", ImageView.class);
    target.filterTitle = Utils.findRequiredViewAsType(source, R.id.filter_title, "field 'filterTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterButtonWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterCheckBox = null;
    target.filterTitle = null;
  }
}
