/*
 * Turns settings screen actions into Android intents: sharing an app link, sending feedback by
 * email, opening the app's store page and opening a license page. Each action reads the Context
 * from the view, so initWithView must run first, and destroy sets that view to null. An intent
 * starts only when resolveActivity finds an app to handle it, so on a device with no such app the
 * action does nothing instead of throwing ActivityNotFoundException.
 */
package com.ixdatia.hunttable.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.view.contract.BaseView;
import com.ixdatia.hunttable.view.contract.SettingsView;

import javax.inject.Inject;

public class SettingsPresenter extends BasePresenter {

    private SettingsView settingsView;

    /**
     * Takes two %s values in order: the app name, and then the package name, which completes the
     * store link.
     */
    final private String SHARE_TEMPLATE = "%s App Link\n\nhttps://play.google.com/store/apps/details?id=%s\n\n" +
            "http://itunes.apple.com/app/ixdatia-hunting/idAPP_STORE_ID";

    @Inject
    public SettingsPresenter() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void initWithView(BaseView baseView) {
        super.initWithView(baseView);
        settingsView = (SettingsView) baseView;
    }

    @Override
    public void destroy() {
        super.destroy();
        settingsView = null;
    }

    public void shareApp() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The subject and the first template value both use the app name from resources, so the
        // shared text follows the current locale.
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, settingsView.getContext().getString(R.string.app_name) + " App");
        sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(SHARE_TEMPLATE, settingsView.getContext().getString(R.string.app_name),
                settingsView.getContext().getPackageName()));
        if (sendIntent.resolveActivity(settingsView.getContext().getPackageManager()) != null) {
            settingsView.getContext().startActivity(sendIntent);
        }
    }

    public void reportIssue() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type asks for apps that handle email messages, rather than any app
        // that accepts plain text.
        sendIntent.setType("message/rfc822");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"feedback@vendor.example"});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, settingsView.getContext().getString(R.string.app_name) + " Feedback");
        // Blank lines come first to leave room for the user's text. The Android version is read
        // from Build.VERSION.RELEASE at run time, while the app version is fixed text.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "\n\n\nApp version: 3.1.2\n"+
                        "Android version: "+Build.VERSION.RELEASE);
        if (sendIntent.resolveActivity(settingsView.getContext().getPackageManager()) != null) {
            settingsView.getContext().startActivity(sendIntent);
        }
    }

    public void rateApp() {
        Intent openMarketIntent = new Intent(Intent.ACTION_VIEW);
        // The market scheme with the package name targets this app's page in a store app; when no
        // app handles it, nothing happens.
        openMarketIntent.setData(Uri.parse("market://details?id="+settingsView.getContext().getPackageName()));
        if (openMarketIntent.resolveActivity(settingsView.getContext().getPackageManager()) != null) {
            settingsView.getContext().startActivity(openMarketIntent);
        }
    }

    public void showLicenseInfo() {
        Intent openMarketIntent = new Intent(Intent.ACTION_VIEW);
        openMarketIntent.setData(Uri.parse("http://www.vendor.example/Home/TermsAndConditions"));
        if (openMarketIntent.resolveActivity(settingsView.getContext().getPackageManager()) != null) {
            settingsView.getContext().startActivity(openMarketIntent);
        }
    }
}
