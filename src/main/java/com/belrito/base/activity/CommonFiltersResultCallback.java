package com.belrito.base.activity;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.util.CategoryListener;
import com.belrito.base.util.FilterCallback;

import java.util.List;
import java.util.Objects;

/**
 * Receives filter results off the main thread and hands them to the main looper.
 */
public final class CommonFiltersResultCallback implements CategoryListener {
    public final CommonFiltersActivity activity;
    public final FilterCallback callback;

    public CommonFiltersResultCallback(CommonFiltersActivity commonFiltersActivity, FilterCallback filterCallback) {
        this.activity = commonFiltersActivity;
        this.callback = filterCallback;
    }

    @Override
    public final void onLoaded(List list, String str, Integer num, Boolean bool, List list2, int i) {
        CommonFiltersActivity commonFiltersActivity = this.activity;
        FilterCallback filterCallback = this.callback;
        Objects.requireNonNull(commonFiltersActivity);
        // Activity fields must be written on the main thread, so the update is posted rather than
        // applied here.
        new Handler(Looper.getMainLooper()).post(new FiltersApplyRunnable(commonFiltersActivity, list, list2, i, str, bool, filterCallback));
    }
}
