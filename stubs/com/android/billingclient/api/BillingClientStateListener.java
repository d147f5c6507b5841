/*
 * Stand-in for the Play billing client 1.x BillingClientStateListener: the billing library is not
 * served here; only the members the app calls.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
