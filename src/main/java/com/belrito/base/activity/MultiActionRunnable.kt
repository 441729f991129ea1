/*
 * A Runnable whose kind picks the work: refresh basket items and totals, refresh a place adapter,
 * warn that the shipping form must be filled, or run target itself as a Runnable.
 */
package com.belrito.base.activity

import com.belrito.base.fragment.CommonShippingFragment
import com.belrito.base.util.AlertDialogBuilder
import app.actions2.PlaceArrayAdapter
import com.belrito.R
import java.util.Locale

class MultiActionRunnable(
    val target: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as CommonBasketActivity).let {
                it.updateItems()
                it.updateTotals()
            }
            1 -> (target as PlaceArrayAdapter).let {
                it.notifyDataSetChanged()
            }
            2 -> (target as CommonShippingFragment).let {
                AlertDialogBuilder(it.getHostContext()).showMessage(
                    it.resources.getString(R.string.application_alert_message_please_fill),
                    it.getString(R.string.button_title_ok).uppercase(Locale.getDefault()),
                    ViewUpdateRunnable(it, 2), false
                )
            }
            else -> (target as Runnable?)?.run()
        }
    }
}
