/*
 * Listener notified with the flat adapter position of a tapped rule group.
 */
package com.ixdatia.hunttable.common.callbacks;

public interface OnGroupRuleClickCallback {
    void onGroupClick(int flatPosition);
}
