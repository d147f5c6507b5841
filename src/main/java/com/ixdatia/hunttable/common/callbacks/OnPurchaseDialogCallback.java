/*
 * Listener for the three choices offered by the purchase dialog.
 */
package com.ixdatia.hunttable.common.callbacks;

public interface OnPurchaseDialogCallback {

    void onContinue();

    void onBuyNow();

    void onCloseApp();

}
