/*
 * Listener for three actions on a single rule row: favorite, open and delete, each given that
 * rule.
 */
package com.ixdatia.hunttable.common.callbacks;

import com.ixdatia.data.net.wrapper.RuleViewModel;

public interface OnItemRuleDetailsClickCallback {
    void onFavoriteButtonClick(RuleViewModel rule);

    void onRuleClick(RuleViewModel rule);

    void onDeleteButtonClick(RuleViewModel rule);
}
