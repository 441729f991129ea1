/*
 * Sends a service result to the UI thread for one of three receivers chosen by kind: an order note
 * activity, a service result handler's activity, or otherwise a loyalty fragment.
 */
package com.belrito.base.activity

import callbacks.FragmentResultRunnable
import com.belrito.base.fragment.loyalty.CommonLoyaltyFragment
import com.belrito.base.service.ResultCallback

class ActivityCallbackDispatcher(
    val target: Any,
    val kind: Int
) : ResultCallback {

    override fun onResult(result: Boolean, args: Array<Any?>?) {
        when (kind) {
            0 -> (target as CommonOrderNoteActivity).runOnUiThread(
                OrderNoteResultRunnable(
                    target,
                    result,
                    args
                )
            )
            1 -> (target as ServiceResultHandler).activity.runOnUiThread(ServiceResultRunnable(result, args))
            else -> (target as CommonLoyaltyFragment).let {
                // A detached fragment has no activity, so the result is dropped.
                if (it.activity != null) {
                    it.activity!!.runOnUiThread(FragmentResultRunnable(result, it, 3))
                }
            }
        }
    }
}
