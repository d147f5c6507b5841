/*
 * Assigns JaggtiderToolbar's three child views to its fields by id, searching under the given
 * source view. On unbind() it nulls them and drops its reference to the toolbar.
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

/**
 * Binds JaggtiderToolbar's back button, title and settings button; unbind() clears them once.
 */
public class JaggtiderToolbar_ViewBinding implements Unbinder {
  private JaggtiderToolbar target;

  @UiThread
  public JaggtiderToolbar_ViewBinding(JaggtiderToolbar target) {
    // The toolbar is its own view root, so it is also the lookup source.
    this(target, target);
  }

  @UiThread
  public JaggtiderToolbar_ViewBinding(JaggtiderToolbar target, View source) {
    this.target = target;

    // Each id must resolve to the ImageView or TextView typed here; a missing or wrongly typed
    // child throws at bind time, with the field named in the message.
    target.toolbarBackButton = Utils.findRequiredViewAsType(source, R.id.toolbar_back_button, "field 'toolbarBackButton'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSettingsButton = Utils.findRequiredViewAsType(source, R.id.toolbar_settings_button, "field 'toolbarSettingsButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws, so the owner must call it once per
    // binding.
    JaggtiderToolbar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBackButton = null;
    target.toolbarTitle = null;
    target.toolbarSettingsButton = null;
  }
}
