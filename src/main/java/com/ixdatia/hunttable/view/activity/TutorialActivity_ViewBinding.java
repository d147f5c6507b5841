/*
 * Binds TutorialActivity's pager and its skip and next buttons from the window's decor view.
 * unbind() nulls all three and may run only once, because it clears target first and throws when
 * it finds it already null.
 */
package com.ixdatia.hunttable.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdatia.hunttable.R;

public class TutorialActivity_ViewBinding implements Unbinder {
  private TutorialActivity target;

  @UiThread
  public TutorialActivity_ViewBinding(TutorialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorialActivity_ViewBinding(TutorialActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so a layout that
    // lacks any of these three fails at bind time.
    target.tutorialViewPager = Utils.findRequiredViewAsType(source, R.id.tutorial_view_pager, "field 'tutorialViewPager'", ViewPager.class);
    target.skipButton = Utils.findRequiredViewAsType(source, R.id.tutorial_skip_button, "field 'skipButton'", TextView.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.tutorial_next_button, "field 'nextButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tutorialViewPager = null;
    target.skipButton = null;
    target.nextButton = null;
  }
}
