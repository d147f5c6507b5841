/*
 * Stand-in for the Play billing client 1.x BillingClient (int response codes): the billing library
 * is not served here; only the members the app calls.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for a store where nothing has been bought and nothing can be bought.
 * <ul>
 * <li>startConnection reports OK;</li>
 * <li>querySkuDetailsAsync answers OK with the details of the requested SKUs that are in the
 * catalogue below under the requested type, in request order (none for other SKUs);</li>
 * <li>queryPurchases answers (synchronously, as the real client does) with an empty list;</li>
 * <li>launchBillingFlow buys nothing: it reports USER_CANCELED with a null purchase list to the
 * PurchasesUpdatedListener and returns USER_CANCELED.</li>
 * </ul>
 * Listener callbacks are never made inside the call: they are posted to the main Looper, as a
 * real client delivers them.
 */
public class BillingClient {

    /** Response codes (only those the app uses). */
    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** The products the stand-in store sells, as store JSON. */
    private static final String[] CATALOGUE = {
            "{\"productId\":\"com.ixdatia.hunttable.subscription.new\",\"type\":\"subs\","
                    + "\"price\":\"49,00 kr.\",\"title\":\"Season subscription (yearly)\"}"
    };

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skusList) {
            for (String json : CATALOGUE) {
                SkuDetails details = parse(json);
                if (details.getSku().equals(sku) && details.getType().equals(params.skuType)) {
                    found.add(details);
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(BillingResponse.OK, found);
            }
        });
    }

    /** Purchases owned for the given {@link SkuType}: none. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(Collections.<Purchase>emptyList());
    }

    /** Buys nothing; see the class comment. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
            }
        });
        return BillingResponse.USER_CANCELED;
    }

    private static SkuDetails parse(String json) {
        try {
            return new SkuDetails(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
