/*
 * Settings view contract that only exposes an Android Context.
 */
package com.ixdatia.hunttable.view.contract;

import android.content.Context;

public interface SettingsView {
    Context getContext();
}
