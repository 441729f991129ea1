/*
 * Bridges a search request's reply to the UI thread. Success, results, the event name and the
 * category listener are handed unchanged to SearchResultTask, which does the parsing and the
 * notifications.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;
import com.belrito.base.util.CategoryListener;

public final class SearchResultCallback implements ResultCallback {

    public final IntegrationSearchFilterActivity activity;
    public final String eventName;
    public final CategoryListener callback;

    public SearchResultCallback(IntegrationSearchFilterActivity activity, String eventName, CategoryListener callback) {
        this.activity = activity;
        this.eventName = eventName;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean success, Object... results) {
        this.activity.runOnUiThread(new SearchResultTask(this.activity, success, results, this.eventName, this.callback));
    }
}
