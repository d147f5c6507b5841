/*
 * Stand-in for the Play billing client 1.x SkuDetails: the billing library is not served here;
 * only the members the app calls.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store details of one product, read from its JSON as in the real client (keys "productId",
 * "type", "price", "title").
 */
public class SkuDetails {
    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.json = new JSONObject(jsonSkuDetails);
    }

    /** The formatted price with its currency, e.g. "49,00 kr.". */
    public String getPrice() {
        return json.optString("price");
    }

    String getSku() {
        return json.optString("productId");
    }

    String getType() {
        return json.optString("type");
    }
}
