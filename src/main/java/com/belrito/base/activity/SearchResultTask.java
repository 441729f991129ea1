package com.belrito.base.activity;

import android.util.Log;

import com.belrito.base.model.Integration;
import com.belrito.base.model.CartItem;
import com.belrito.base.util.AppConfigHelper;
import com.belrito.base.util.CategoryListener;

import filters.FilterUtils;
import searchevents.FilterEvent;

import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;

import org.json.JSONObject;

/**
 * Applies a successful search response to the search screen: it stores the JSON, parses the
 * products, works out whether more pages exist, hands the page to the category listener and posts
 * filter data. A failed call does nothing, so the listener is not told. Any exception is only
 * logged, including a results element that is not a JSONObject.
 */
public final class SearchResultTask implements Runnable {

    public final IntegrationSearchFilterActivity activity;
    public final boolean success;
    public final Object[] results;
    public final String eventName;
    public final CategoryListener callback;

    public SearchResultTask(IntegrationSearchFilterActivity activity, boolean success, Object[] results, String eventName, CategoryListener callback) {
        this.activity = activity;
        this.success = success;
        this.results = results;
        this.eventName = eventName;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (success) {
            try {
                activity.responseJson = (JSONObject) results[0];
                ArrayList<CartItem> products = FilterUtils.parseProducts(activity.responseJson);

                // Paging is computed two ways. Primary search integrations read hasNextPage only
                // when products parsed, and all others read the page info for the current page
                // even when products are null.
                if (!Integration.isPrimarySearchIntegration()) {
                    activity.hasMore = FilterUtils.getPageInfo(activity.responseJson, activity.page).hasMore;
                }

                if (products != null) {

                    if (Integration.isPrimarySearchIntegration()) {
                        activity.hasMore = FilterUtils.hasNextPage(activity.responseJson);
                    }

                    // records how many products were already shown before this response
                    AppConfigHelper.getInstance().setResultCount(eventName, (activity.products != null ? activity.products.size() : 0));

                    // The listener gets the current page number as a string and the size of this
                    // page alone.
                    callback.onLoaded(products, String.valueOf(activity.page), products.size(), activity.hasMore, null, 0);

                    // Primary and secondary search integrations post filters parsed from the
                    // response. Other integrations post the activity's stored filterData, and only
                    // if they are filter integrations.
                    if (!Integration.isSecondarySearchIntegration() && !Integration.isPrimarySearchIntegration()) {
                        if (Integration.isFilterIntegration()) {
                            FilterEvent filterEvent = new FilterEvent(eventName);
                            filterEvent.data = activity.filterData;
                            EventBus.getDefault().post(filterEvent);
                        }
                    } else {
                        FilterEvent parsedFilterEvent = new FilterEvent(eventName);
                        parsedFilterEvent.data = FilterUtils.parseFilterData(activity.responseJson);
                        EventBus.getDefault().post(parsedFilterEvent);
                    }

                    activity.onResultsLoaded();
                } else {
                    // With no parsable products, the listener receives an empty page: a null list,
                    // page "0" and no more pages.
                    callback.onLoaded(null, "0", 0, Boolean.valueOf(false), null, 0);
                }
            } catch (Exception e) {
                Log.d("test event", e.getLocalizedMessage());
            }
        }
    }
}
