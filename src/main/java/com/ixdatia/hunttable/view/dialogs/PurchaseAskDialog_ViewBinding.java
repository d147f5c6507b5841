/*
 * Binder for PurchaseAskDialog's view fields. The constructor finds each bound id in the source
 * view and assigns it to the matching target field; ButterKnife's required lookups throw when a
 * view is missing or has the wrong type. unbind nulls those fields and the stored target, and a
 * second call throws IllegalStateException.
 */
package com.ixdatia.hunttable.view.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdatia.hunttable.R;

public class PurchaseAskDialog_ViewBinding implements Unbinder {
  private PurchaseAskDialog target;

  @UiThread
  public PurchaseAskDialog_ViewBinding(PurchaseAskDialog target, View source) {
    this.target = target;

    target.purchaseDialogTitle = Utils.findRequiredViewAsType(source, R.id.purchase_dialog_title, "field 'purchaseDialogTitle'", TextView.class);
    target.purchaseDialogDescription = Utils.findRequiredViewAsType(source, R.id.purchase_dialog_description, "field 'purchaseDialogDescription'", TextView.class);
    target.buyNowButton = Utils.findRequiredViewAsType(source, R.id.buy_now_button, "field 'buyNowButton'", TextView.class);
    target.closeAppButton = Utils.findRequiredViewAsType(source, R.id.close_app_button, "field 'closeAppButton'", TextView.class);
    // Both button containers are bound as plain View, with no cast, since only their visibility is
    // changed.
    target.closeAppButtonLayout = Utils.findRequiredView(source, R.id.close_app_button_layout, "field 'closeAppButtonLayout'");
    target.continueButtonLayout = Utils.findRequiredView(source, R.id.continue_button_layout, "field 'continueButtonLayout'");
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.continue_button, "field 'continueButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseAskDialog target = this.target;
    // target is nulled just below, so a repeated unbind ends up here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.purchaseDialogTitle = null;
    target.purchaseDialogDescription = null;
    target.buyNowButton = null;
    target.closeAppButton = null;
    target.closeAppButtonLayout = null;
    target.continueButtonLayout = null;
    target.continueButton = null;
  }
}
