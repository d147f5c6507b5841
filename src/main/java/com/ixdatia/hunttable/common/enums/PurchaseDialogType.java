/*
 * The two kinds of purchase dialog: trial and expired trial.
 */
package com.ixdatia.hunttable.common.enums;

public enum PurchaseDialogType {
    TRIAL,
    TRIAL_EXPIRED
}
