/*
 * Carries one flag, set at construction and never changed, telling whether a network connection is
 * present.
 */
package com.ixdatia.hunttable.events;

public class OnNetworkStatusChangedEvent {
    private boolean hasNetworkConnection;

    public OnNetworkStatusChangedEvent(boolean hasNetworkConnection) {
        this.hasNetworkConnection = hasNetworkConnection;
    }


    public boolean isHasNetworkConnection() {
        return hasNetworkConnection;
    }
}
