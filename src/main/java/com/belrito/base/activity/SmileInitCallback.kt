/*
 * Turns a ResultCallback into UI-thread work for either the basket or a loyalty fragment; the
 * payload array is ignored and only the success flag is passed on.
 */
package com.belrito.base.activity

import com.belrito.base.fragment.loyalty.CommonLoyaltyFragment
import com.belrito.base.service.ResultCallback
import loyalty.LoyaltyStatusRunnable
import tasks.UiStatusRunnable

/**
 * The kind picks the target: 0 basket, any other value a loyalty fragment.
 */
class SmileInitCallback(
    val target: Any,
    val kind: Int
) : ResultCallback {
    override fun onResult(isSuccess: Boolean, payload: Array<Any>?) {
        when (kind) {
            0 -> (target as CommonBasketActivity).apply {
                runOnUiThread(UiStatusRunnable(this, isSuccess, 1))
            }
            else ->
                (target as CommonLoyaltyFragment).apply {
                    // A fragment that is no longer attached has no activity, so the result is
                    // dropped rather than posted.
                    if (null != activity) {
                        activity!!.runOnUiThread(LoyaltyStatusRunnable(isSuccess, this))
                    }
                }
        }
    }
}
