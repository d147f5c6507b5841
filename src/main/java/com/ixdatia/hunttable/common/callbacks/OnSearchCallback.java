/*
 * Search contract: supplies the rule list to search and receives the filtered result.
 */
package com.ixdatia.hunttable.common.callbacks;

import com.ixdatia.data.net.wrapper.RuleViewModel;

import java.util.List;

public interface OnSearchCallback {

    List<RuleViewModel> getRuleList();

    void filteredRuleList(List<RuleViewModel> filteredRuleList);
}
