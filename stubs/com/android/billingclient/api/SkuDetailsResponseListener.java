/*
 * Stand-in for the Play billing client 1.x SkuDetailsResponseListener: the billing library is not
 * served here; only the members the app calls.
 */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}
