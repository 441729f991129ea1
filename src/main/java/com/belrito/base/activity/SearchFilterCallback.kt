package com.belrito.base.activity

import com.belrito.R
import com.belrito.base.util.AppConfigHelper
import com.belrito.base.util.CategoryListener
import com.belrito.base.util.FilterCallback2

/**
 * Callback for search filter results and for product lookups by handle.
 */
class SearchFilterCallback(val target: Any?, val mode: Any?) : CategoryListener, FilterCallback2 {
    /**
     * The cast of target depends on which method runs: this one needs a
     * CommonSearchFilterActivity, while onFetchComplete needs a DetailTabDescriptionActivity, so
     * each instance serves one path only.
     */
    override fun onLoaded(ids: List<*>?,
                                handles: String?,
                                count: Int?,
                                shouldResetMenu: Boolean?,
                                collectionsList: List<*>?,
                                initMenu: Int) {
        (this.target as CommonSearchFilterActivity).apply {
            val listener = mode as CategoryListener
            AppConfigHelper.getInstance().trackSearch(
                searchQuery,
                ids?.size ?: 0
            )
            // The size of ids is passed on instead of count, and a null list gives 0. The label
            // below shows initMenu, not that size.
            listener.onLoaded(
                ids,
                handles,
                ids?.size ?: 0,
                shouldResetMenu,
                collectionsList,
                initMenu
            )
            itemCountText.text = "$initMenu " + getString(R.string.search_filter_text_items)
        }
    }

    /**
     * Here mode carries the product handle that was fetched. The result goes to the UI thread
     * because the loading view and navigation need it.
     */
    override fun onComplete(isSuccess: Boolean) {
        (this.target as DetailTabDescriptionActivity).apply {
            val handle = mode as String?
            runOnUiThread(ProductNavRunnable(this, isSuccess, handle))
        }
    }
}
