/*
 * Stores one loaded result set on the filter screen and tells the callback whether it held
 * products.
 */
package com.belrito.base.activity;

import com.belrito.base.util.FilterCallback;

import filters.FilterUtils;

import java.util.List;
import java.util.Objects;

public final class FiltersApplyRunnable implements Runnable {
    public final CommonFiltersActivity activity;
    public final List products;
    public final List filters;
    public final int count;
    public final String cursor;
    public final Boolean hasMore;
    public final FilterCallback callback;

    public FiltersApplyRunnable(CommonFiltersActivity activity, List products, List filters, int count, String cursor, Boolean hasMore, FilterCallback callback) {
        this.activity = activity;
        this.products = products;
        this.filters = filters;
        this.count = count;
        this.cursor = cursor;
        this.hasMore = hasMore;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(activity);
        // Any exception, including one thrown by the callback, is caught and ignored; if
        // convertFilters throws, the callback is never called.
        try {
            // A null product list reports false and leaves the screen's fields unchanged; an empty
            // list still counts as a result.
            if (products != null) {
                activity.productList = products;
                activity.filterList = filters;
                // The same count is written to resultCount and to itemCount.
                activity.resultCount = count;
                activity.itemCount = count;
                // Filter items are rebuilt from the raw filter list on every call.
                activity.filterItems = FilterUtils.convertFilters(filters);
                activity.cursor = cursor;
                activity.hasMore = hasMore;
                callback.onComplete(true);
            } else {
                callback.onComplete(false);
            }
        } catch (Exception e) {
        }
    }
}
