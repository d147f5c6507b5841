/*
 * Common screen operations: Android context, messages, error handling, closing, and showing or
 * hiding a loading indicator.
 */
package com.ixdatia.hunttable.view.contract;

import android.content.Context;

public interface BaseView {
    Context context();
    void showMessage(String message);
    void handleError(Throwable e);
    void close();

    void showLoader();
    void hideLoader();
}
