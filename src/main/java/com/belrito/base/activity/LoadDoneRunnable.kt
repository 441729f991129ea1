package com.belrito.base.activity

import android.content.Intent
import android.view.View
import com.belrito.R
import com.belrito.base.fragment.filters.FilterCategoriesFragment
import com.belrito.base.model.Integration
import com.belrito.base.util.CommonFunctions
import filters.FilterUtils

/**
 * The kind picks the branch: 0 expects a DetailTabDescriptionActivity, and any other value
 * expects a FilterCategoriesFragment.FilterLoadCallback.
 */
class LoadDoneRunnable(
    val target: Any,
    val success: Boolean,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            // hides the loading view and opens the basket on success
            0 -> (target as DetailTabDescriptionActivity).apply {
                // The loading view is hidden whether the load succeeded or not.
                getLoadingView().visibility = View.GONE
                if (success) {
                    val basketClass = CommonFunctions.getActivityClass("basket", false)
                    startActivity(Intent(getmContext(), basketClass))
                }
            }
            // refreshes the category filter list once loading has finished
            else -> (target as FilterCategoriesFragment.FilterLoadCallback).fragment.apply {
                // Progress is hidden and the count shown before the result is checked, so both
                // happen on failure too.
                progressView.visibility = View.GONE
                resultsText.visibility = View.VISIBLE
                if (success) {
                    // With an external filter the list and count are left as they are; progress is
                    // hidden and the count made visible either way.
                    if (!Integration.hasExternalFilter()) {
                        // The list must have an adapter by now, or this throws.
                        itemList.adapter!!.notifyDataSetChanged()
                        resultsText.text =
                            "${FilterUtils.getItemCount((activity as CommonFiltersActivity).filterModel)} " + getString(
                                R.string.search_filter_text_items
                            )
                    }
                } else {
                    // The empty view is shown only on failure; a success never hides it here.
                    emptyView.visibility = View.VISIBLE
                }
            }
        }
    }
}
