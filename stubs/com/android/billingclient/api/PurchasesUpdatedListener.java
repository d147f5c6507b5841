/*
 * Stand-in for the Play billing client 1.x PurchasesUpdatedListener: the billing library is not
 * served here; only the members the app calls.
 */
package com.android.billingclient.api;

import android.support.annotation.Nullable;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases);
}
