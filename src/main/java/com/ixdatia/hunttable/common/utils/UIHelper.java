/*
 * Shows a purchase prompt dialog, replacing any dialog already under the same tag, after giving it
 * the callback, product details and dialog type it needs.
 */
package com.ixdatia.hunttable.common.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ixdatia.hunttable.common.callbacks.OnPurchaseDialogCallback;
import com.ixdatia.hunttable.common.enums.PurchaseDialogType;
import com.ixdatia.hunttable.view.dialogs.PurchaseAskDialog;
import com.android.billingclient.api.SkuDetails;

public class UIHelper {
    public static void showPurchaseDialog(FragmentManager fragmentManager, PurchaseDialogType purchaseDialogType, SkuDetails skuDetails, OnPurchaseDialogCallback callback) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The old dialog is removed in the same transaction that shows the new one, so both
        // changes commit together.
        Fragment prev = fragmentManager.findFragmentByTag("purchase_dialog");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        // Recording the transaction on the back stack lets a back press undo it, dismissing the
        // new dialog and restoring a removed one.
        fragmentTransaction.addToBackStack(null);

        PurchaseAskDialog dialog = PurchaseAskDialog.newInstance();
        dialog.setPurchaseDialog(callback);
        dialog.setSkuDetails(skuDetails);
        dialog.setPurchaseDialogType(purchaseDialogType);
        dialog.show(fragmentTransaction, "purchase_dialog");
        return;
    }
}
