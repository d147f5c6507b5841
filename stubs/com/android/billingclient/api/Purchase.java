/*
 * Stand-in for the Play billing client 1.x Purchase: the billing library is not served here; only
 * the members the app calls. The stand-in BillingClient never reports a purchase.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** One purchase, read from its JSON as in the real client (key "purchaseTime"). */
public class Purchase {
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    /** Milliseconds since the epoch. */
    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }

    /** The answer of BillingClient.queryPurchases. */
    public static class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
