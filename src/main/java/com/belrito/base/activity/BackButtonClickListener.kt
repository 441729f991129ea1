/*
 * Sends a back-button click to onBackPressed of the activity type that kind selects; every kind
 * above 2 goes to the tab description activity.
 */
package com.belrito.base.activity

import android.view.View

class BackButtonClickListener(
    activity: BelritoBaseActivity,
    val kind: Int
) : View.OnClickListener {

    val target: Any = activity

    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as CommonCategoryActivity).onBackPressed()
            1 -> (target as CommonLoginActivity).onBackPressed()
            2 -> (target as CommonSearchFilterActivity).onBackPressed()
            else -> (target as DetailTabDescriptionActivity).onBackPressed()
        }
    }
}
