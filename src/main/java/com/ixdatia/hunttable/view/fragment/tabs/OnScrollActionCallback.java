/*
 * Callback for a ListView's scroll position: first visible index, visible count and total count.
 */
package com.ixdatia.hunttable.view.fragment.tabs;

import android.widget.ListView;

public interface OnScrollActionCallback {
    void onScroll(ListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
