/*
 * Settings screen with four clickable rows: report issue, share, rate and terms. Each click is
 * routed by view id to one presenter action. The base fragment uses callInjection, layoutId and
 * presenter() to inject, inflate and link the presenter, so the presenter must be injected before
 * any click arrives.
 */
package com.ixdatia.hunttable.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.presenter.BasePresenter;
import com.ixdatia.hunttable.presenter.SettingsPresenter;
import com.ixdatia.hunttable.view.contract.SettingsView;
import com.ixdatia.hunttable.view.fragment.base.BaseFragment;

import javax.inject.Inject;

public class SettingsFragment extends BaseFragment implements SettingsView, View.OnClickListener {
    @Inject
    SettingsPresenter presenter;

    @BindView(R.id.report_issue)
    View reportIssue;
    @BindView(R.id.share_app_link)
    View shareAppLink;
    @BindView(R.id.rate)
    View rate;
    @BindView(R.id.term_conditions)
    View termConditions;

    public static Fragment getInstance() {
        return new SettingsFragment();
    }

    @Override
    protected void callInjection() {
        getFragmentInjector().inject(this);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_settings_layout;
    }

    @Override
    protected BasePresenter presenter() {
        return presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One listener handles all four rows, so onClick must tell them apart by view id.
        reportIssue.setOnClickListener(this);
        shareAppLink.setOnClickListener(this);
        rate.setOnClickListener(this);
        termConditions.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any id not listed below are ignored.
        switch (v.getId()) {
            case R.id.report_issue:
                presenter.reportIssue();
                break;
            case R.id.term_conditions:
                // The terms row opens license information, not a separate terms action.
                presenter.showLicenseInfo();
                break;
            case R.id.share_app_link:
                presenter.shareApp();
                break;
            case R.id.rate:
                presenter.rateApp();
                break;
        }
    }
}
