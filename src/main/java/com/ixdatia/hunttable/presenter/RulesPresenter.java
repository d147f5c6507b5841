/*
 * Loads rules through a use case, wraps each one in a RuleViewModel and shows them to the attached
 * view grouped by category. loadRules asks the view for a request and runs the use case, and
 * GetRulesSubscriber.onNext refills the presenter's rule lists before showing the grouped result.
 * getFilteredRules works on a list the caller passes in: it sorts the list, filters it by date and
 * then by status, groups it, and drops bird or mammal groups according to the view's session
 * settings. Every view call needs initWithView to have run and destroy not yet, because destroy
 * sets rulesView to null.
 */
package com.ixdatia.hunttable.presenter;

import com.ixdatia.data.net.wrapper.RuleViewModel;
import com.ixdatia.domain.entity.request.RulesRequest;
import com.ixdatia.domain.entity.response.BaseResponse;
import com.ixdatia.domain.entity.response.Rule;
import com.ixdatia.domain.entity.response.RulesResponseEntity;
import com.ixdatia.domain.interactor.rules.GetRulesUseCase;
import com.ixdatia.domain.repository.SessionRepository;
import com.ixdatia.hunttable.common.enums.RuleStateEnum;
import com.ixdatia.hunttable.common.model.CurrentSessionUserSettingsViewModel;
import com.ixdatia.hunttable.common.model.RulesByCategoryViewModel;
import com.ixdatia.hunttable.dependency.ActivityScope;
import com.ixdatia.hunttable.view.contract.BaseView;
import com.ixdatia.hunttable.view.contract.RulesView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class RulesPresenter extends BasePresenter {

    private RulesView rulesView;
    private SessionRepository sessionRepository;
    private GetRulesUseCase getRulesUseCase;
    /**
     * Live list handed out by getCurrentRuleList; onNext clears and refills this same object, so a
     * held reference sees each new load.
     */
    private List<RuleViewModel> currentRuleList;
    /**
     * Replaced on each load: onNext clears the old list, then assigns a newly built grouped list.
     */
    private List<RulesByCategoryViewModel> currentRulesByCategory;

    @Inject
    public RulesPresenter(GetRulesUseCase getRulesUseCase, SessionRepository sessionRepository) {
        super(getRulesUseCase);
        this.getRulesUseCase = getRulesUseCase;
        this.sessionRepository = sessionRepository;
        this.currentRuleList = new ArrayList<>();
        this.currentRulesByCategory = new ArrayList<>();
    }

    public void initWithView(BaseView baseView) {
        super.initWithView(baseView);
        rulesView = (RulesView) baseView;
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        super.destroy();
        rulesView = null;
    }

    public void loadRules() {
        RulesRequest request = getRulesRequest();
        // With no request from the view, or one that is not ready, nothing runs and the rules
        // already shown stay as they are.
        if (request == null || !request.isReady()) return;
        getRulesUseCase.setParams(request);
        getRulesUseCase.execute(new GetRulesSubscriber());
    }

    protected class GetRulesSubscriber extends BasePresenter.BaseSubscriber<BaseResponse<RulesResponseEntity>> {

        protected GetRulesSubscriber() {
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

        @Override
        public void onNext(BaseResponse<RulesResponseEntity> listBaseResponse) {
            hideLoader();
            // Cleared before refilling, so rules from an earlier load never mix with this one.
            currentRuleList.clear();
            currentRulesByCategory.clear();

            // A null result counts as no rules, so the view is shown an empty grouped list.
            List<Rule> list = listBaseResponse.getResult() == null ? new ArrayList<>() : listBaseResponse.getResult().getRules();
            for (Rule entity : list) {
                currentRuleList.add(new RuleViewModel(entity));
            }

            currentRulesByCategory = convertToGroupedList(currentRuleList);

            rulesView.showRules(currentRulesByCategory);
        }
    }

    private RulesRequest getRulesRequest() {
        return rulesView.getRulesRequest();
    }

    /**
     * Sorts currentRules in place by animal, which changes the order of the caller's list. It then
     * applies the date filter, the status filter and grouping, in that order. The date filter
     * comes first because, in the ALL and FORBIDDEN cases, it sets the status that the status
     * filter compares.
     */
    public List<RulesByCategoryViewModel> getFilteredRules(List<RuleViewModel> currentRules,
                                                           RuleStateEnum ruleStatusEnum) {
        CurrentSessionUserSettingsViewModel currentSessionUserSettings = rulesView.getCurrentSessionUserSettings();

        Collections.sort(currentRules, new Comparator<RuleViewModel>() {
            @Override
            public int compare(RuleViewModel lhs, RuleViewModel rhs) {
            return lhs.getAnimal().compareTo(rhs.getAnimal());
            }
        });

        List<RuleViewModel> rulesResult = applyFilterByDate(currentRules, currentSessionUserSettings, ruleStatusEnum);
        rulesResult = applyFilterByStatus(rulesResult, ruleStatusEnum);
        List<RulesByCategoryViewModel> groupedList = convertToGroupedList(rulesResult);

        // With both animal types on, the grouped list is returned unchanged. With both off, both
        // loops below run and only groups that are neither bird nor mammal remain.
        if (currentSessionUserSettings.isMammalsEnabled().getValue() && currentSessionUserSettings.isBirdsEnabled().getValue()) {
            return groupedList;
        }

        if (!currentSessionUserSettings.isBirdsEnabled().getValue()) {
            // The loop runs over a copy and removes from the original, because removing from the
            // list being iterated would throw ConcurrentModificationException; the mammal loop
            // below does the same.
            List<RulesByCategoryViewModel> filteredGroupedList = new ArrayList<>(groupedList);

            for (RulesByCategoryViewModel entity : filteredGroupedList) {
                if (entity.isBird()) {
                    groupedList.remove(entity);
                }
            }
        }

        if (!currentSessionUserSettings.isMammalsEnabled().getValue()) {
            List<RulesByCategoryViewModel> filteredGroupedList = new ArrayList<>(groupedList);

            for (RulesByCategoryViewModel entity : filteredGroupedList) {
                if (entity.isMammals()) {
                    groupedList.remove(entity);
                }
            }
        }

        return groupedList;
    }

    /**
     * ALL returns the input list itself. ALLOWED and FORBIDDEN keep, in their order, the rules
     * whose status equals the enum's value, and any value not listed in the switch leaves the
     * result empty.
     */
    private List<RuleViewModel> applyFilterByStatus(List<RuleViewModel> rulesResult, RuleStateEnum ruleStatusEnum) {
        List<RuleViewModel> filteredByStatusList = new ArrayList<>();

        switch (ruleStatusEnum) {
            case ALL:
                return rulesResult;

            case ALLOWED:
            case FORBIDDEN:
                for (RuleViewModel viewModel : rulesResult) {
                    if (viewModel.getStatus() == ruleStatusEnum.getValue()){
                        filteredByStatusList.add(viewModel);
                    }
                }
                break;
        }

        return filteredByStatusList;
    }

    private List<RuleViewModel> applyFilterByDate(List<RuleViewModel> currentRules, CurrentSessionUserSettingsViewModel
            currentSessionUserSettings, RuleStateEnum ruleStatusEnum) {
        // When the whole season is enabled, there is no date check and no status change, and a
        // copy is returned rather than the caller's list.
        if (currentSessionUserSettings.isWholeSeasonEnabled().getValue()) return new ArrayList<>(currentRules);

        List<RuleViewModel> rulesResult = new ArrayList<>();

        for (RuleViewModel rule : currentRules) {
            long from = rule.getFromDateTimestamp();
            long till = rule.getTillDateTimestamp();
            long currentDate = currentSessionUserSettings.getDate().getValue();

            // The chosen date is cut to local midnight before the inclusive compare, so the time
            // of day cannot push it outside a window. Example: 14:30 on a day becomes 00:00 of
            // that day, which still matches a rule whose till is that midnight.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentDate);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            currentDate = calendar.getTimeInMillis();

            switch (ruleStatusEnum) {
                case ALL:
                case FORBIDDEN:
                    // ALL and FORBIDDEN keep every rule. The status goes on a new model built from
                    // the rule: ALLOWED inside the window, DENIED outside.
                    RuleViewModel viewModel = new RuleViewModel(rule);
                    if (currentDate >= from && currentDate <= till) {
                        viewModel.setStatus(RuleViewModel.ALLOWED);
                    } else {
                        viewModel.setStatus(RuleViewModel.DENIED);
                    }
                    rulesResult.add(viewModel);
                    break;

                case ALLOWED:
                    // ALLOWED keeps only the rules whose window holds the date, as the original
                    // objects.
                    if (from <= currentDate && currentDate <= till) {
                        rulesResult.add(rule);
                    }
            }
        }

        return rulesResult;
    }

    /**
     * Categories must look like "Group/Sub". Only the first '/' splits, so "Birds/Loon/Grebe"
     * gives the Sub "Loon/Grebe". Without a '/', index 1 throws ArrayIndexOutOfBoundsException.
     * Groups are keyed by Sub alone.
     */
    private List<RulesByCategoryViewModel> convertToGroupedList(List<RuleViewModel> rules) {
        // Keeps one entry per Sub. A rule whose Sub already has an entry is added to it. Otherwise
        // a new entry is made whose bird flag comes from comparing the group part with
        // RuleViewModel.AnimalType.BIRDS, and whose name is the view's localized form of the Sub.
        Map<String, RulesByCategoryViewModel> rulesByCategoryMap = new HashMap<>();

        for (RuleViewModel rule : rules) {
            String[] fullCategory = rule.getCategory().split("/", 2);
            if (rulesByCategoryMap.containsKey(fullCategory[1])) {
                // Both branches read the session settings from the view for every rule, so
                // rulesView must be attached.
                rulesByCategoryMap.get(fullCategory[1]).addRule(rule, rulesView.getCurrentSessionUserSettings());
            } else {
                RulesByCategoryViewModel rulesByCategoryEntity = new RulesByCategoryViewModel(fullCategory[0].equals(RuleViewModel.AnimalType.BIRDS),
                        getLocalizedCategoryName(fullCategory[1]));
                rulesByCategoryEntity.addRule(rule, rulesView.getCurrentSessionUserSettings());
                rulesByCategoryMap.put(fullCategory[1], rulesByCategoryEntity);
            }
        }

        List<RulesByCategoryViewModel> categoryViewModels = new ArrayList<>(rulesByCategoryMap.values());
        for (RulesByCategoryViewModel viewModel : categoryViewModels) {
            viewModel.convertToList();
        }

        // These three steps put the non-bird groups first and the bird groups after, each in
        // ascending name order. This sort orders names descending, the next sort, which is stable,
        // moves birds ahead while keeping that order, and the reverse flips both. Example: birds A
        // and B with mammals C and D go D C B A, then B A D C, then C D A B.
        Collections.sort(categoryViewModels, new Comparator<RulesByCategoryViewModel>() {
            @Override
            public int compare(RulesByCategoryViewModel lhs, RulesByCategoryViewModel rhs) {
                return rhs.getCategoryName().compareTo(lhs.getCategoryName());
            }
        });

        Collections.sort(categoryViewModels, new Comparator<RulesByCategoryViewModel>() {
            @Override
            public int compare(RulesByCategoryViewModel lhs, RulesByCategoryViewModel rhs) {
                return Boolean.compare(rhs.isBird(), lhs.isBird());
            }
        });

        Collections.reverse(categoryViewModels);

        return categoryViewModels;
    }

    private String getLocalizedCategoryName(String currentRulesCategory) {
        return rulesView.getLocalizedCategoryName(currentRulesCategory);
    }

    /**
     * Returns the live field, not a copy, so passing it to getFilteredRules also reorders the
     * presenter's own list.
     */
    public List<RuleViewModel> getCurrentRuleList() {
        return currentRuleList;
    }
}
