/*
 * Non-cancelable purchase prompt shown as a dialog fragment. The caller creates it with
 * newInstance, then sets the callback, the dialog type and the SKU details before it is shown,
 * because onViewCreated reads the type and SKU once to choose the title, the price text and which
 * button row is visible. The TRIAL type shows a continue button; any other type, null included,
 * shows a close-app button instead. Every button tap goes to the callback; buy and continue also
 * dismiss the dialog, while close-app leaves it on screen.
 */
package com.ixdatia.hunttable.view.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.common.callbacks.OnPurchaseDialogCallback;
import com.ixdatia.hunttable.common.enums.PurchaseDialogType;
import com.android.billingclient.api.SkuDetails;

public class PurchaseAskDialog extends DialogFragment implements View.OnClickListener {
    @BindView(R.id.purchase_dialog_title)
    TextView purchaseDialogTitle;
    @BindView(R.id.purchase_dialog_description)
    TextView purchaseDialogDescription;

    @BindView(R.id.buy_now_button)
    TextView buyNowButton;

    @BindView(R.id.close_app_button)
    TextView closeAppButton;
    @BindView(R.id.close_app_button_layout)
    View closeAppButtonLayout;

    @BindView(R.id.continue_button_layout)
    View continueButtonLayout;

    @BindView(R.id.continue_button)
    TextView continueButton;

    private PurchaseDialogType purchaseDialogType;
    private SkuDetails skuDetails;

    private OnPurchaseDialogCallback callback;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase_dialog, container, false);
        ButterKnife.bind(this, view);
        // Back presses and outside taps cannot close the dialog, so only the buttons lead
        // anywhere.
        this.setCancelable(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A transparent window background leaves only what the inflated layout draws visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        buyNowButton.setOnClickListener(this);
        closeAppButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        if (purchaseDialogType == PurchaseDialogType.TRIAL) {
            purchaseDialogTitle.setText(getString(R.string.purchase_trial_title));
            if (skuDetails != null){
                // The SKU price fills the placeholder in the localized text; with no SKU details
                // the description keeps the layout's own text.
                purchaseDialogDescription.setText(String.format(getString(R.string.purchase_trial_description), skuDetails.getPrice()));
            }
            closeAppButtonLayout.setVisibility(View.GONE);
            continueButtonLayout.setVisibility(View.VISIBLE);
        } else {
            purchaseDialogTitle.setText(getString(R.string.purchase_trial_expired_title));
            if (skuDetails != null){
                purchaseDialogDescription.setText(String.format(getString(R.string.purchase_trial_expired_description), skuDetails.getPrice()));
            }
            continueButtonLayout.setVisibility(View.GONE);
            closeAppButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Carries no arguments; the setters below must supply type, SKU and callback.
     */
    public static PurchaseAskDialog newInstance() {
        PurchaseAskDialog purchaseAskDialog = new PurchaseAskDialog();
        return purchaseAskDialog;
    }

    /**
     * onClick calls this callback directly, so it has to be set before any button can be tapped.
     */
    public void setPurchaseDialog(OnPurchaseDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buy_now_button:
                callback.onBuyNow();
                dismiss();
                break;
            case R.id.continue_button:
                callback.onContinue();
                dismiss();
                break;
            case R.id.close_app_button:
                // This path does not dismiss, so the dialog stays up after onCloseApp returns.
                callback.onCloseApp();
                break;
        }
    }

    /**
     * Read only in onViewCreated, so setting it after the view exists does not change what is
     * shown.
     */
    public void setPurchaseDialogType(PurchaseDialogType purchaseDialogType) {
        this.purchaseDialogType = purchaseDialogType;
    }

    /**
     * Also read only in onViewCreated; null leaves the description text untouched.
     */
    public void setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }
}
