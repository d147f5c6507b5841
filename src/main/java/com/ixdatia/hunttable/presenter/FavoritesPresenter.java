/*
 * Lets the favorites screen read and delete stored favorite rules by passing each call straight to
 * the session repository.
 */
package com.ixdatia.hunttable.presenter;

import com.ixdatia.data.net.wrapper.RuleViewModel;
import com.ixdatia.data.repository.SessionDataRepository;
import com.ixdatia.domain.repository.SessionRepository;

import java.util.List;

import javax.inject.Inject;

public class FavoritesPresenter extends BasePresenter {

    private final SessionDataRepository sessionRepository;

    @Inject
    public FavoritesPresenter(SessionRepository sessionDataRepository) {
        // The cast needs the injected SessionRepository to be a SessionDataRepository; any other
        // implementation throws ClassCastException here, at construction.
        sessionRepository = (SessionDataRepository) sessionDataRepository;
    }

    public List<RuleViewModel> getFavorites(){
        return sessionRepository.getStoredFavoriteList();
    }

    public void deleteFromFavorites(RuleViewModel viewModel) {
        sessionRepository.removeFromFavorites(viewModel);
    }
}
