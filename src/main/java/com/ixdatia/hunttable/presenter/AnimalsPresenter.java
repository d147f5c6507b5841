/*
 * Presenter with no state or behaviour of its own, injectable through its empty constructor.
 */
package com.ixdatia.hunttable.presenter;

import javax.inject.Inject;

public class AnimalsPresenter extends BasePresenter {

    @Inject
    public AnimalsPresenter() {

    }
}
