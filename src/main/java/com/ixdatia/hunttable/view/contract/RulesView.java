/*
 * Contract for a rules screen: it shows rules grouped by category and supplies the rules request,
 * its current rules, the session's user settings, filtering by rule state and localized category
 * names.
 */
package com.ixdatia.hunttable.view.contract;

import com.ixdatia.data.net.wrapper.RuleViewModel;
import com.ixdatia.domain.entity.request.RulesRequest;
import com.ixdatia.hunttable.common.enums.RuleStateEnum;
import com.ixdatia.hunttable.common.model.CurrentSessionUserSettingsViewModel;
import com.ixdatia.hunttable.common.model.RulesByCategoryViewModel;

import java.util.List;

public interface RulesView {
    void showRules(List<RulesByCategoryViewModel> ruleList);

    /**
     * Groups a sorted flat rule list into category groups for the given state, in the same shape
     * showRules accepts.
     */
    List<RulesByCategoryViewModel>  getFilteredRules(List<RuleViewModel> sortedRules, RuleStateEnum ruleStateEnum);

    RulesRequest getRulesRequest();

    List<RuleViewModel> getCurrentRules();

    CurrentSessionUserSettingsViewModel getCurrentSessionUserSettings();

    String   getLocalizedCategoryName(final String mainCategoryKey);
}
