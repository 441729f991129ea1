package com.belrito.base.activity;

import com.belrito.base.util.FilterCallback;

import filters.FilterUtils;

import java.util.List;
import java.util.Objects;

/**
 * Stores a filter result on the activity on the main thread and reports success or failure.
 */
public final class FiltersApplyRunnable implements Runnable {
    public final CommonFiltersActivity activity;
    public final List products;
    public final List filters;
    public final int count;
    public final String query;
    public final Boolean flag;
    public final FilterCallback callback;

    public FiltersApplyRunnable(CommonFiltersActivity commonFiltersActivity, List list, List list2, int i, String str, Boolean bool, FilterCallback filterCallback) {
        this.activity = commonFiltersActivity;
        this.products = list;
        this.filters = list2;
        this.count = i;
        this.query = str;
        this.flag = bool;
        this.callback = filterCallback;
    }

    @Override
    public final void run() {
        CommonFiltersActivity commonFiltersActivity = this.activity;
        List list = this.products;
        List list2 = this.filters;
        int i = this.count;
        String str = this.query;
        Boolean bool = this.flag;
        FilterCallback filterCallback = this.callback;
        Objects.requireNonNull(commonFiltersActivity);
        try {
            // A null product list means failure; the previous results are left untouched.
            if (list != null) {
                commonFiltersActivity.productList = list;
                commonFiltersActivity.filterList = list2;
                commonFiltersActivity.resultCount = i;
                commonFiltersActivity.itemCount = i;
                commonFiltersActivity.filterItems = FilterUtils.convertFilters(list2);
                commonFiltersActivity.query = str;
                commonFiltersActivity.flag = bool;
                filterCallback.onComplete(true);
            } else {
                filterCallback.onComplete(false);
            }
        } catch (Exception e2) {
        }
    }
}
