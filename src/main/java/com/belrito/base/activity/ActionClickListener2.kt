/*
 * Runs one of four click actions chosen by kind and casts target to the type that kind needs, so a
 * mismatched pair throws ClassCastException; any kind other than 0, 1 or 2 hides the sort views.
 */
package com.belrito.base.activity

import android.view.View
import com.belrito.base.fragment.filters.FilterListTypeFragment
import com.belrito.theme7.fragment.Theme7CategoryFragment

class ActionClickListener2(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as CommonChooseAdressActivity).onBackPressed()
            1 -> (target as VideoFullscreenActivity).let {
                // Seeks ten seconds back: from 25000 ms the player moves to 15000 ms.
                it.getPlayer().seekTo(it.getPlayer().currentPosition - 10000)
            }
            // Replaces the host's filters for this key with the fragment's picks and flags the
            // change before going back.
            2 -> (target as FilterListTypeFragment).let {
                (it.activity as CommonFiltersActivity).clearFilter(it.filterKey)
                (it.activity as CommonFiltersActivity).selectedFilters.addAll(
                    it.selectedOptions
                )
                (it.activity as CommonFiltersActivity).filtersChanged = true
                it.activity!!.onBackPressed()
            }
            else -> (target as Theme7CategoryFragment).let {
                it.hideSortViews()
            }
        }
    }
}
