/*
 * Drives the rule details screen: it loads the area geodata for one rule and hands it to the
 * attached view to draw. It also keeps the favorite flags on rules in step with the favorites
 * stored in the session repository. initWithView must run before a load, because the subscriber
 * draws through the view field, and destroy sets that field to null.
 */
package com.ixdatia.hunttable.presenter;

import com.ixdatia.data.net.wrapper.RuleViewModel;
import com.ixdatia.data.repository.SessionDataRepository;
import com.ixdatia.domain.entity.response.AreaEntity;
import com.ixdatia.domain.entity.response.BaseResponse;
import com.ixdatia.domain.interactor.rules.GetGeodataUseCase;
import com.ixdatia.domain.repository.SessionRepository;
import com.ixdatia.hunttable.view.contract.BaseView;
import com.ixdatia.hunttable.view.contract.RuleDetailsView;

import java.util.List;

import javax.inject.Inject;

public class RuleDetailsPresenter extends BasePresenter {

    private RuleDetailsView ruleDetailsView;
    private GetGeodataUseCase getGeodataUseCase;
    private SessionRepository sessionRepository;

    @Inject
    public RuleDetailsPresenter(GetGeodataUseCase getGeodataUseCase, SessionRepository sessionRepository) {
        super(getGeodataUseCase);
        this.getGeodataUseCase = getGeodataUseCase;
        this.sessionRepository = sessionRepository;
    }

    public void initWithView(BaseView baseView) {
        super.initWithView(baseView);
        ruleDetailsView = (RuleDetailsView) baseView;
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        super.destroy();
        ruleDetailsView = null;
    }

    public void loadGeodataForRule(String id) {
        // The id is set on the use case before execute so that this run is for this rule; a later
        // call replaces it.
        getGeodataUseCase.setRuleId(id);
        getGeodataUseCase.execute(new GetGeodataForRuleSubscriber());
    }

    protected class GetGeodataForRuleSubscriber extends BaseSubscriber<BaseResponse<List<AreaEntity>>> {

        protected GetGeodataForRuleSubscriber() {
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

        @Override
        public void onNext(BaseResponse<List<AreaEntity>> response) {
            hideLoader();
            // Hides the loader, then passes the result list to the view, so it needs the view
            // still attached.
            ruleDetailsView.drawRuleArea(response.getResult());
        }
    }

    /**
     * Toggles the flag on the same model the caller holds and mirrors the change in storage: a
     * rule marked favorite is unmarked and removed, and any other rule is marked and added.
     */
    public void onFavoriteAction(RuleViewModel ruleViewModel) {
        if (ruleViewModel.isInFavorite()) {
            ruleViewModel.setInFavorite(false);
            getSessionRepository().removeFromFavorites(ruleViewModel);
        } else {
            ruleViewModel.setInFavorite(true);
            getSessionRepository().addRuleToFavorite(ruleViewModel);
        }
    }

    /**
     * Marks in place each rule whose id equals the id of any stored favorite, clears the flag on
     * the rest, and returns the same list. Example: rules 1, 2 and 3 with stored favorites 2 and 5
     * leave only rule 2 flagged. A null rule id throws NullPointerException.
     */
    public List<RuleViewModel> getFavoriteInitializedRules(List<RuleViewModel> rules) {
        List<RuleViewModel> favoriteRules = getSessionRepository().getStoredFavoriteList();

        for(RuleViewModel ruleViewModel : rules) {
            // The flag is reset first, so a rule flagged earlier but no longer stored ends up
            // unflagged.
            ruleViewModel.setInFavorite(false);
            for (RuleViewModel favRuleViewModel: favoriteRules) {
                if (ruleViewModel.getId().equals(favRuleViewModel.getId())) {
                    ruleViewModel.setInFavorite(true);
                }
            }
        }

        return rules;
    }

    private SessionDataRepository getSessionRepository() {
        // Needs the injected repository to be a SessionDataRepository; otherwise each favorite
        // call throws ClassCastException.
        return (SessionDataRepository) sessionRepository;
    }
}
