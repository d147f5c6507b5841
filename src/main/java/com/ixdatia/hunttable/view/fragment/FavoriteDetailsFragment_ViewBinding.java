/*
 * Binds FavoriteDetailsFragment's header container, its name, status and date texts, its round
 * animal image and its full-screen button from the fragment's inflated view. unbind() nulls the
 * same six fields, and a second unbind throws.
 */
package com.ixdatia.hunttable.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdatia.hunttable.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FavoriteDetailsFragment_ViewBinding implements Unbinder {
  private FavoriteDetailsFragment target;

  @UiThread
  public FavoriteDetailsFragment_ViewBinding(FavoriteDetailsFragment target, View source) {
    this.target = target;

    // The top content is bound as a plain View, so no type is checked and only its presence is
    // required.
    target.topContentView = Utils.findRequiredView(source, R.id.top_content, "field 'topContentView'");
    target.animalName = Utils.findRequiredViewAsType(source, R.id.animal_name, "field 'animalName'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    // The view must be a CircleImageView, not just any ImageView, or the type check throws.
    target.animalImage = Utils.findRequiredViewAsType(source, R.id.animal_image, "field 'animalImage'", CircleImageView.class);
    target.fullScreenButton = Utils.findRequiredViewAsType(source, R.id.full_screen_button, "field 'fullScreenButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topContentView = null;
    target.animalName = null;
    target.status = null;
    target.date = null;
    target.animalImage = null;
    target.fullScreenButton = null;
  }
}
