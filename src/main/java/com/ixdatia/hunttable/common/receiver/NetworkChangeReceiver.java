/*
 * Turns connectivity-change broadcasts into OnNetworkStatusChangedEvent posts on the default
 * EventBus, so subscribers learn whether the device is connected without handling broadcasts
 * themselves.
 */
package com.ixdatia.hunttable.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.ixdatia.hunttable.common.utils.Utils;
import com.ixdatia.hunttable.events.OnNetworkStatusChangedEvent;

import org.greenrobot.eventbus.EventBus;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("NetworkChangeReceiver", "onReceive");
        // The status is read before the action is checked, so it is computed even for broadcasts
        // that are then ignored.
        int status = Utils.getNetworkStatus(context);
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            OnNetworkStatusChangedEvent changedEvent;
            // Only the not-connected status maps to false; every other value returned by
            // Utils.getNetworkStatus counts as connected.
            if (status == Utils.NETWORK_STATUS_NOT_CONNECTED) {
                changedEvent = new OnNetworkStatusChangedEvent(false);
            } else {
                changedEvent = new OnNetworkStatusChangedEvent(true);
            }
            EventBus.getDefault().post(changedEvent);

        }
    }
}
