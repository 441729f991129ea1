package com.belrito.base.activity

import com.belrito.R
import com.belrito.base.util.AppConfigHelper
import com.belrito.base.util.CategoryListener
import com.belrito.base.util.FilterCallback2

/**
 * Callback for search filter results and for product lookups by handle.
 */
class SearchFilterCallback(val target: Any?, val payload: Any?) : CategoryListener, FilterCallback2 {
    /**
     * The cast of target depends on which method runs: this one needs a
     * CommonSearchFilterActivity, while onComplete needs a DetailTabDescriptionActivity, so
     * each instance serves one path only.
     */
    override fun onLoaded(items: List<*>?,
                                cursor: String?,
                                count: Int?,
                                hasMore: Boolean?,
                                filters: List<*>?,
                                total: Int) {
        (this.target as CommonSearchFilterActivity).apply {
            val listener = payload as CategoryListener
            AppConfigHelper.getInstance().trackSearch(
                searchQuery,
                items?.size ?: 0
            )
            // The size of items is passed on instead of count, and a null list gives 0. The label
            // below shows total, not that size.
            listener.onLoaded(
                items,
                cursor,
                items?.size ?: 0,
                hasMore,
                filters,
                total
            )
            itemCountText.text = "$total " + getString(R.string.search_filter_text_items)
        }
    }

    /**
     * Here payload carries the product handle that was fetched. The result goes to the UI thread
     * because the loading view and navigation need it.
     */
    override fun onComplete(isSuccess: Boolean) {
        (this.target as DetailTabDescriptionActivity).apply {
            val handle = payload as String?
            runOnUiThread(ProductNavRunnable(this, isSuccess, handle))
        }
    }
}
