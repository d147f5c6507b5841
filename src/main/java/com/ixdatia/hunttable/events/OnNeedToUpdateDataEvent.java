/*
 * Carries no data; receiving its type alone is the signal.
 */
package com.ixdatia.hunttable.events;

public class OnNeedToUpdateDataEvent {
    public OnNeedToUpdateDataEvent() {
        // no op
    }
}
