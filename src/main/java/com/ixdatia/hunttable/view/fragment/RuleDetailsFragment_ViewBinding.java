/*
 * Finds the four views RuleDetailsFragment uses in the given root view and stores them in its
 * fields; unbind sets those fields back to null.
 */
package com.ixdatia.hunttable.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdatia.hunttable.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RuleDetailsFragment_ViewBinding implements Unbinder {
  private RuleDetailsFragment target;

  @UiThread
  public RuleDetailsFragment_ViewBinding(RuleDetailsFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or, for the typed lookups, the view has a different
    // class. The error message names the field that failed.
    target.topContentView = Utils.findRequiredView(source, R.id.top_content, "field 'topContentView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.fullScreenButton = Utils.findRequiredViewAsType(source, R.id.full_screen_button, "field 'fullScreenButton'", ImageView.class);
    target.animalImage = Utils.findRequiredViewAsType(source, R.id.animal_image, "field 'animalImage'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RuleDetailsFragment target = this.target;
    // Target is cleared before the fields, so any second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topContentView = null;
    target.recyclerView = null;
    target.fullScreenButton = null;
    target.animalImage = null;
  }
}
