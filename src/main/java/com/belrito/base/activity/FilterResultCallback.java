/*
 * Moves a filter fetch result onto the UI thread by wrapping the success flag, the data and the
 * original FilterCallback in a FiltersFetchRunnable, which runs on the filters activity.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ResultCallback;
import com.belrito.base.util.FilterCallback;

public final class FilterResultCallback implements ResultCallback {
    public final CommonFiltersActivity activity;
    public final FilterCallback callback;

    public FilterResultCallback(CommonFiltersActivity activity, FilterCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean success, Object... data) {
        // The data varargs array is passed on unchanged.
        activity.runOnUiThread(new FiltersFetchRunnable(activity, success, data, callback));
    }
}
