/*
 * Rule state filter; each constant carries an int value equal to its position, from 0 to 2.
 */
package com.ixdatia.hunttable.common.enums;

public enum RuleStateEnum {

    ALL(0),
    ALLOWED(1),
    FORBIDDEN(2);

    private final int value;

    RuleStateEnum(int index) {
        this.value = index;
    }

    public int getValue() {
        return value;
    }
}
