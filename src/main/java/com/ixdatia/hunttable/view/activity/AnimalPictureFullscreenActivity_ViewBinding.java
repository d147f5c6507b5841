/*
 * Binds the picture and close button of AnimalPictureFullscreenActivity by view id and clears both
 * fields on unbind. The one-argument constructor searches the activity's decor view. The
 * findRequired calls throw if a view is missing, or if the picture view is not an ImageView.
 */
package com.ixdatia.hunttable.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdatia.hunttable.R;

public class AnimalPictureFullscreenActivity_ViewBinding implements Unbinder {
  private AnimalPictureFullscreenActivity target;

  @UiThread
  public AnimalPictureFullscreenActivity_ViewBinding(AnimalPictureFullscreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnimalPictureFullscreenActivity_ViewBinding(AnimalPictureFullscreenActivity target,
      View source) {
    this.target = target;

    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
    target.closeButton = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AnimalPictureFullscreenActivity target = this.target;
    // A second unbind throws, because the first call cleared the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture = null;
    target.closeButton = null;
  }
}
