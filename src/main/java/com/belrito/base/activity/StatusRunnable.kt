package com.belrito.base.activity

import android.content.Intent
import android.view.View
import com.belrito.base.util.CommonFunctions

/**
 * The extra value picks the branch: 0 is a product detail, 1 is the basket and any other value a
 * customize screen. The second constructor always sets 0.
 */
class StatusRunnable : Runnable {
    val extra: Int
    val target: Any
    val mode: Boolean

    constructor(target: BelritoBaseActivity, mode: Boolean, extra: Int) {
        this.extra = extra
        this.target = target
        this.mode = mode
    }

    constructor(mode: Boolean, target: BaseProductDetailActivity) {
        this.extra = 0
        this.mode = mode
        this.target = target
    }

    override fun run() {
        when (extra) {
            0 ->
                (target as BaseProductDetailActivity).apply {
                    if (mode) {
                        val basketClass = CommonFunctions.getActivityClass("basket", false)
                        startActivity(Intent(getmContext(), basketClass))
                    }
                }
            1 ->
                (target as CommonBasketActivity).apply {
                    // The progress layout is hidden whatever the result; on failure the action
                    // button is enabled again so the user can retry.
                    progressLayout.visibility = View.GONE
                    if (mode) {
                        updateTotals()
                    } else {
                        actionButton.isEnabled = true
                    }
                }
            else ->
                (target as CustomizeProductDetailActivity).apply {
                    if (mode) {
                        progressDialog.dismiss()
                        val basketClass = CommonFunctions.getActivityClass("basket", false)
                        startActivity(Intent(this, basketClass))
                        // The customize screen closes after the basket opens, so back does not
                        // return to it.
                        finish()
                    }
                }
        }
    }
}
