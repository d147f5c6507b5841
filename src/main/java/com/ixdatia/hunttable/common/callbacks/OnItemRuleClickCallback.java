/*
 * Listener that receives the list of rules behind a tapped rule item.
 */
package com.ixdatia.hunttable.common.callbacks;

import com.ixdatia.data.net.wrapper.RuleViewModel;

import java.util.List;

public interface OnItemRuleClickCallback {
    void onRuleClick(List<RuleViewModel> rules);
}
