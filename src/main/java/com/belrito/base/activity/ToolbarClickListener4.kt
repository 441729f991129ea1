/*
 * Serves five toolbar buttons with one listener class chosen by kind: it closes the basket's input
 * field and keyboard, shares the showcase page's current URL, backs out of the video screen,
 * clears the color filter selection, or opens the product filter screen for the Theme7 category.
 */
package com.belrito.base.activity

import android.content.Intent
import android.view.View
import com.belrito.base.fragment.filters.FilterColorTypeFragment
import com.belrito.base.model.Integration
import com.belrito.base.util.CommonFunctions
import com.belrito.base.util.FilterHelper
import com.belrito.theme7.fragment.Theme7CategoryFragment

/**
 * The kind picks the target type: 0 basket, 1 showcase URL, 2 external video, 3 color
 * filter, any other value Theme7CategoryFragment.
 */
class ToolbarClickListener4(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as CommonBasketActivity).apply {
                CommonFunctions.hideKeyboard(this)
                inputLayout.visibility = View.GONE
            }
            1 -> (target as CommonShowcaseUrlActivity).apply {
                // Any exception from building or starting the share chooser is dropped, so a
                // failed share leaves the screen unchanged.
                try {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "subject here")
                    shareIntent.putExtra(Intent.EXTRA_TEXT, webView.url)
                    this.startActivity(Intent.createChooser(shareIntent, "Sharing Options"))
                } catch (e: Exception) {
                }
            }
            2 -> (target as ExternalVideoActivity).apply {
                onBackPressed()
            }
            3 -> (target as FilterColorTypeFragment).apply {
                selectedColors.clear()
                // The adapter is refreshed so the rows stop showing the cleared selection.
                recyclerView.adapter!!.notifyDataSetChanged()
            }
            else -> (target as Theme7CategoryFragment).apply {
                // With an external filter the current selection is discarded, so the filter screen
                // opens with no preset filters.
                if (Integration.hasExternalFilter()) {
                    selectedFilters = null
                }
                CommonFunctions.openFilterScreen(
                    getFragmentContext(),
                    "TYPE1",
                    null,
                    categoryId,
                    sortType,
                    selectedFilters,
                    FilterHelper.FilterType.PRODUCT.toString()
                )
            }
        }
    }
}
