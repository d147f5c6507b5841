/*
 * Runs the main screen. A bottom navigation swaps the favorites, rules and weather fragments into
 * one container, and other code shows, hides or collapses a map widget fragment through public
 * methods. A network change receiver stays registered while the activity lives. On creation it
 * connects a BillingClient. Once connected, it checks in-app purchases, subscriptions and the
 * first-launch or trial state to decide whether to show a purchase dialog. The dialog callbacks
 * start the subscription billing flow, close the activity or clear the first-launch flag, and
 * billing results come back through onPurchasesUpdated.
 */
package com.ixdatia.hunttable.view.activity;

import android.app.ActionBar;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdatia.hunttable.BaseApplication;
import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.common.callbacks.OnPurchaseDialogCallback;
import com.ixdatia.hunttable.common.enums.PurchaseDialogType;
import com.ixdatia.hunttable.common.receiver.NetworkChangeReceiver;
import com.ixdatia.hunttable.common.utils.UIHelper;
import com.ixdatia.hunttable.common.utils.Utils;
import com.ixdatia.hunttable.view.activity.base.CleanActivity;
import com.ixdatia.hunttable.view.fragment.FavoritesFragment;
import com.ixdatia.hunttable.view.fragment.MapWidgetFragment;
import com.ixdatia.hunttable.view.fragment.RulesFragment;
import com.ixdatia.hunttable.view.fragment.WeatherFragment;
import com.ixdatia.hunttable.view.widget.JaggtiderToolbar;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class DashboardActivity extends CleanActivity implements PurchasesUpdatedListener, OnPurchaseDialogCallback {

    private static final String TAG = DashboardActivity.class.getName();

    @BindView(R.id.navigationView)
    BottomNavigationView bottomNavigationView;

    @BindView(R.id.jaggtider_toolbar)
    JaggtiderToolbar jaggtiderToolbar;

    /**
     * Built in initBillingClient with this activity as the purchase listener; every billing method
     * below assumes it is already set.
     */
    private BillingClient billingClient;

    /**
     * Null until onCreate finds it in the layout; the map widget methods below dereference it
     * without a check.
     */
    private MapWidgetFragment mapWidgetFragment;

    /**
     * Final, so the same instance registered in onCreate is the one unregistered in onDestroy.
     */
    private final NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dashboard_layout);

        // Must come before initBottomNavigationView, which uses the bound bottomNavigationView.
        ButterKnife.bind(this);

        // The connection is asynchronous, so purchase checks start only from
        // onBillingSetupFinished.
        initBillingClient();

        initBottomNavigationView();

        mapWidgetFragment = (MapWidgetFragment) getSupportFragmentManager().findFragmentById(R.id.map_widget_fragment);

        // Connectivity broadcasts reach only receivers registered in code since Android 7.
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(networkChangeReceiver);
    }

    private void initBillingClient() {

        billingClient = BillingClient.newBuilder(this).setListener(this).build();
        // Any response code other than OK skips all purchase checks, so no dialog appears; the
        // disconnect callback does nothing, so no reconnect is attempted.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode == BillingClient.BillingResponse.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    queryInAppProductDetails();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Queries details of the in-app product, but the listener ignores the response code and the
     * list and uses the reply only as a trigger to evaluate purchase state.
     */
    private void queryInAppProductDetails() {

        List<String> skuList = new ArrayList<> ();
        skuList.add("com.ixdatia.hunttable.subscription");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                        Log.d(TAG, "onSkuDetailsResponse: ");


                        // Checks run in order: a valid in-app purchase, then any subscription,
                        // then first launch (TRIAL dialog), and otherwise an expired trial
                        // (TRIAL_EXPIRED dialog); the two empty branches mean a paying user sees
                        // no dialog.
                        if (hasActivePurchases()) {

                        } else if(hasActiveSubscribes()) {

                        } else if (((BaseApplication) getApplicationContext()).isFirstLaunch()) {
                            showPurchaseAskDialog(PurchaseDialogType.TRIAL);

                        } else {

                            // firstInstallTime is the first install time in epoch milliseconds; if
                            // NameNotFoundException is thrown it is only printed, and no dialog
                            // appears.
                            PackageInfo packageInfo = null;
                            try {
                                packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

                                long installDate = packageInfo.firstInstallTime;

                                Log.d(TAG, "onSkuDetailsResponse: ");

                                if (Utils.isTrialExpired(installDate)) {
                                    showPurchaseAskDialog(PurchaseDialogType.TRIAL_EXPIRED);
                                }

                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }

    /**
     * Looks only at the first in-app purchase returned by queryPurchases; returns true when
     * Utils.getDifferenceInYear of its purchase time is 0 or 1, and false for 2 or more or when
     * there are no purchases.
     */
    private boolean hasActivePurchases() {
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);


        // Check for purchases.
        if (purchasesResult.getPurchasesList().isEmpty()) {
            return false;
        }

        Purchase purchase = purchasesResult.getPurchasesList().get(0);
        int monthsAgo = Utils.getDifferenceInYear(purchase.getPurchaseTime());

        if (monthsAgo <= 1) {
            //purchase is valid
            return true;
        }

        return false;
    }


    /**
     * Fetches the subscription SKU details first and shows the dialog for the first SKU; if the
     * list is null or empty, no dialog is shown.
     */
    private void showPurchaseAskDialog(final PurchaseDialogType purchaseDialogType) {
        getSubscriptionDetails(new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                    // Passes this activity as the OnPurchaseDialogCallback, so onBuyNow,
                    // onCloseApp and onContinue receive the user's choice.
                    UIHelper.showPurchaseDialog(getSupportFragmentManager(), purchaseDialogType, skuDetailsList.get(0), DashboardActivity.this);
                }
            }
        });
    }

    /**
     * Returns true if any subscription purchase is listed, whatever its purchase time.
     */
    private boolean hasActiveSubscribes() {
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);


        // Check for purchases.
        if (purchasesResult.getPurchasesList().isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Queries SUBS details for a SKU id different from the in-app one used in
     * queryInAppProductDetails; the answer goes to the given listener asynchronously.
     */
    private void getSubscriptionDetails(SkuDetailsResponseListener skuDetailsResponseListener) {
        List<String> skuList = new ArrayList<> ();
        skuList.add("com.ixdatia.hunttable.subscription.new");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(params.build(), skuDetailsResponseListener);
    }

    /**
     * Launches the billing flow for the first subscription SKU; the outcome arrives in
     * onPurchasesUpdated.
     */
    private void makePurchase() {
        getSubscriptionDetails(new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                    return;
                }
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetailsList.get(0))
                        .build();
                billingClient.launchBillingFlow(DashboardActivity.this, flowParams);

            }
        });
    }


    /**
     * Launches the billing flow for the in-app product rather than the subscription, using the
     * first returned SKU.
     */
    private void makePurchaseTEST() {

        List<String> skuList = new ArrayList<> ();
        skuList.add("com.ixdatia.hunttable.subscription");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                        // Process the result.
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetailsList.get(0))
                                .build();
                        billingClient.launchBillingFlow(DashboardActivity.this, flowParams);

                    }
                });
    }

    /**
     * Selecting an item puts a new fragment instance in the container and sets the matching
     * toolbar title; an unknown id leaves the fragment as it is but still returns true, which
     * marks the item selected.
     */
    private void initBottomNavigationView() {
        bottomNavigationView.setOnNavigationItemSelectedListener (new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Fragment selectedFragment = null;
                switch (item.getItemId()) {
                    case R.id.navigation_favorites:
                        selectedFragment = FavoritesFragment.newInstance();
                        changeToolbarTitle(getString(R.string.toolbar_favorites_title));
                        break;
                    case R.id.navigation_rules:
                        selectedFragment = RulesFragment.newInstance();
                        changeToolbarTitle(getString(R.string.toolbar_hunting_rules_title));
                        break;
                    case R.id.navigation_weather:
                        selectedFragment = WeatherFragment.newInstance();
                        changeToolbarTitle(getString(R.string.toolbar_weather_title));
                        break;
                }
                if (selectedFragment != null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, selectedFragment);
                    transaction.commit();
                }
                return true;
            }
        });

        // Starts on the rules fragment; since this runs on every onCreate, it also replaces any
        // fragment restored after recreation.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, RulesFragment.newInstance());
        transaction.commit();
    }

    private void changeToolbarTitle(String title) {
        jaggtiderToolbar.setTitle(title);
    }

    @Override
    protected void initializeActivity(Bundle savedInstanceState) {
        
    }

    /**
     * Sets the fullscreen system UI flag and hides the action bar when there is one.
     */
    private void makeActivityFullscreen() {
        // Hide the status bar and the action bar.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        if (getActionBar() != null) {
            ActionBar actionBar = getActionBar();
            actionBar.hide();
        }
    }

    public void hideMapWidget() {
        mapWidgetFragment.hideFragment();
    }

    public void collapsMapWidget() {
        mapWidgetFragment.diactivateFullScreen();
    }

    /**
     * Does nothing while the map widget has no view, for example before its view is created.
     */
    public void changeMapWidgetVisibility(boolean isVisible) {
        if (isVisible && mapWidgetFragment.getView() != null) {
            mapWidgetFragment.getView().setVisibility(View.VISIBLE);
        } else if (mapWidgetFragment.getView() != null) {
            mapWidgetFragment.getView().setVisibility(View.GONE);
        }
    }

    public void changeBackgroundColor(int color) {
        findViewById(R.id.dashboard_root).setBackgroundColor(color);
    }

    /**
     * OK with a purchase list only logs one line per purchase; USER_CANCELED runs the purchase
     * checks again, so the dialog can come back; any other code is only logged.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        if (responseCode == BillingClient.BillingResponse.OK
                && purchases != null) {
            for (Purchase purchase : purchases) {
            Log.d(TAG, "onPurchasesUpdated: ");
        }
        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
            queryInAppProductDetails();
        } else {
            // Handle any other error codes.
            Log.d(TAG, "Handle any other error codes.");
        }
    }

    @Override
    public void onBuyNow() {
        makePurchase();
    }

    /**
     * Finishes only this activity.
     */
    @Override
    public void onCloseApp() {
        finish();
    }

    /**
     * Once the first-launch flag is cleared, the next purchase check skips the TRIAL dialog and
     * moves on to the trial-expiry check.
     */
    @Override
    public void onContinue() {
        ((BaseApplication) getApplication()).setIsFirstLaunch(false);
    }
}
