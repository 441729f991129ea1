package com.belrito.base.activity;

import com.belrito.base.util.FilterCallback;

import filters.FilterUtils;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Stores fetched filter JSON on the activity and reports whether it arrived.
 */
public final class FiltersFetchRunnable implements Runnable {
    public final CommonFiltersActivity activity;
    public final boolean reload;
    public final Object[] args;
    public final FilterCallback callback;

    public FiltersFetchRunnable(CommonFiltersActivity commonFiltersActivity, boolean z, Object[] objArr, FilterCallback filterCallback) {
        this.activity = commonFiltersActivity;
        this.reload = z;
        this.args = objArr;
        this.callback = filterCallback;
    }

    @Override
    public final void run() {
        CommonFiltersActivity commonFiltersActivity = this.activity;
        boolean z = this.reload;
        Object[] objArr = this.args;
        FilterCallback filterCallback = this.callback;
        Objects.requireNonNull(commonFiltersActivity);
        try {
            // A failed or empty reply reports false and leaves the previous filters in place.
            if (!z || objArr == null || objArr.length <= 0) {
                filterCallback.onComplete(false);
                return;
            }
            JSONObject jSONObject = (JSONObject) objArr[0];
            commonFiltersActivity.filterJson = jSONObject;
            commonFiltersActivity.filterItems = FilterUtils.parseFilterData(jSONObject);
            // Cleared only after parsing succeeds, so a parse error leaves a fetch pending.
            commonFiltersActivity.needsFetch = false;
            filterCallback.onComplete(true);
        } catch (Exception e2) {
            // A reply that cannot be read is reported as a failure.
            e2.printStackTrace();
            filterCallback.onComplete(false);
        }
    }
}
