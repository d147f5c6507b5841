package com.ixdatia.hunttable.view.widget;

/**
 *
 * Basic callback for all widget extension.
 *
 */

public interface IBaseWidgetCallback {
    /**
     * Hooks for a widget to follow its host's start and stop.
     */
    void onStart();
    void onStop();
}
