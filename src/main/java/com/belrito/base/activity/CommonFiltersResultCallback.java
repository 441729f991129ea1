/*
 * Takes a loaded page of filtered products and hands it to FiltersApplyRunnable on the main
 * thread, which stores it on the filter screen and reports to the callback.
 */
package com.belrito.base.activity;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.util.CategoryListener;
import com.belrito.base.util.FilterCallback;

import java.util.List;
import java.util.Objects;

public final class CommonFiltersResultCallback implements CategoryListener {
    public final CommonFiltersActivity activity;
    public final FilterCallback callback;

    public CommonFiltersResultCallback(CommonFiltersActivity activity, FilterCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onLoaded(List items, String cursor, Integer page, Boolean hasMore, List filters, int total) {
        Objects.requireNonNull(activity);
        // Posting to a main-looper Handler keeps the screen updates on the UI thread whatever
        // thread calls onLoaded; page is not passed on.
        new Handler(Looper.getMainLooper()).post(new FiltersApplyRunnable(activity, items, filters, total, cursor, hasMore, callback));
    }
}
