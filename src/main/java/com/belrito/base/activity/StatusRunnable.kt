/*
 * Applies the result of an asynchronous step to one of three screens, picked by kind. Product
 * detail and customize both open the basket only on success, while the basket screen always hides
 * its progress layout and then either refreshes its totals or re-enables its action button.
 */
package com.belrito.base.activity

import android.content.Intent
import android.view.View
import com.belrito.base.util.CommonFunctions

/**
 * The kind picks the branch: 0 is a product detail, 1 is the basket and any other value a
 * customize screen. The second constructor always sets 0.
 */
class StatusRunnable : Runnable {
    val kind: Int
    val target: Any
    val success: Boolean

    constructor(target: BelritoBaseActivity, success: Boolean, kind: Int) {
        this.kind = kind
        this.target = target
        this.success = success
    }

    constructor(success: Boolean, target: BaseProductDetailActivity) {
        this.kind = 0
        this.success = success
        this.target = target
    }

    override fun run() {
        when (kind) {
            0 ->
                (target as BaseProductDetailActivity).apply {
                    if (success) {
                        val basketClass = CommonFunctions.getActivityClass("basket", false)
                        startActivity(Intent(getmContext(), basketClass))
                    }
                }
            1 ->
                (target as CommonBasketActivity).apply {
                    progressLayout.visibility = View.GONE
                    if (success) {
                        updateTotals()
                    } else {
                        // On failure the button is re-enabled so the action can be tried again; on
                        // success it is left as it was.
                        actionButton.isEnabled = true
                    }
                }
            else ->
                (target as CustomizeProductDetailActivity).apply {
                    if (success) {
                        progressDialog.dismiss()
                        val basketClass = CommonFunctions.getActivityClass("basket", false)
                        startActivity(Intent(this, basketClass))
                        // Calling finish after startActivity takes the customize screen off the
                        // back stack, so pressing back in the basket skips it.
                        finish()
                    }
                }
        }
    }
}
