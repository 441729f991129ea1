/*
 * Applies a fetched filter definition to the filter screen and reports the outcome to the
 * callback.
 */
package com.belrito.base.activity;

import com.belrito.base.util.FilterCallback;

import filters.FilterUtils;

import java.util.Objects;

import org.json.JSONObject;

public final class FiltersFetchRunnable implements Runnable {
    public final CommonFiltersActivity activity;
    public final boolean success;
    public final Object[] args;
    public final FilterCallback callback;

    public FiltersFetchRunnable(CommonFiltersActivity activity, boolean success, Object[] args, FilterCallback callback) {
        this.activity = activity;
        this.success = success;
        this.args = args;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(activity);
        try {
            // A failed call or an empty reply reports false without changing the screen.
            if (!success || args == null || args.length <= 0) {
                callback.onComplete(false);
                return;
            }
            // args[0] must be a JSONObject. The raw JSON is stored before parsing, but needsFetch
            // is cleared only after parseFilterData succeeds.
            JSONObject filterJson = (JSONObject) args[0];
            activity.filterJson = filterJson;
            activity.filterItems = FilterUtils.parseFilterData(filterJson);
            activity.needsFetch = false;
            callback.onComplete(true);
        } catch (Exception e) {
            // A reply that cannot be read is reported as a failure.
            e.printStackTrace();
            callback.onComplete(false);
        }
    }
}
