/*
 * Carries a list of rules grouped by category, stored as the same reference it was given.
 */
package com.ixdatia.hunttable.events;

import com.ixdatia.hunttable.common.model.RulesByCategoryViewModel;

import java.util.List;

public class OnRulesDataUpdateEvent {
    private List<RulesByCategoryViewModel> rules;

    /**
     * Unused by the public constructor; an instance made this way would return null from getRules.
     */
    private OnRulesDataUpdateEvent() {}

    public OnRulesDataUpdateEvent(List<RulesByCategoryViewModel> rules) {
        this.rules = rules;
    }

    public List<RulesByCategoryViewModel> getRules() {
        return rules;
    }

}
