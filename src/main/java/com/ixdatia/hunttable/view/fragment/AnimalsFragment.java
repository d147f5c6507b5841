/*
 * Animals screen that only fills BaseFragment's hooks: injection through the fragment injector,
 * its layout id and the injected AnimalsPresenter; AnimalsView adds no methods to implement.
 */
package com.ixdatia.hunttable.view.fragment;

import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.presenter.AnimalsPresenter;
import com.ixdatia.hunttable.presenter.BasePresenter;
import com.ixdatia.hunttable.view.contract.AnimalsView;
import com.ixdatia.hunttable.view.fragment.base.BaseFragment;

import javax.inject.Inject;

public class AnimalsFragment extends BaseFragment implements AnimalsView {

    /**
     * Package-private so AnimalsFragment_MembersInjector can assign it directly.
     */
    @Inject AnimalsPresenter presenter;

    public static AnimalsFragment newInstance() {
        return new AnimalsFragment();
    }

    @Override
    protected void callInjection() {
        getFragmentInjector().inject(this);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_animals_layout;
    }

    @Override
    protected BasePresenter presenter() {
        return presenter;
    }


}
