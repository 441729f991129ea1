package com.belrito.base.activity

import android.app.AlertDialog
import android.content.Intent
import com.belrito.base.adapter.BasketWidgetAdapter
import com.belrito.base.util.AnalyticsManager
import com.belrito.base.util.CommonFunctions
import com.belrito.base.util.FilterCallback
import holders.BooleanFlagHolder

/**
 * extra2 is fixed by the constructor: 0 for the paired flag check, 1 for the basket widget dialog.
 * The other fields are cast to match.
 */
class DialogActionRunnable : Runnable {
    val extra2: Int
    val target: Any
    val mode: Boolean
    val extra: Any
    val value: Any

    constructor(
        target: AlertDialog,
        mode: Boolean,
        extra: BasketWidgetAdapter.BasketWidgetHolder,
        value: BasketWidgetAdapter
    ) {
        this.extra2 = 1
        this.target = target
        this.mode = mode
        this.extra = extra
        this.value = value
    }

    constructor(
        mode: Boolean,
        target: BooleanFlagHolder,
        extra: BooleanFlagHolder,
        value: FilterCallback
    ) {
        this.extra2 = 0
        this.mode = mode
        this.target = target
        this.extra = extra
        this.value = value
    }

    override fun run() {
        when (extra2) {
            // marks the id service as done and reports once the handle service is done too
            0 -> {
                val idServiceComplete = target as BooleanFlagHolder
                val handleServiceComplete = extra as BooleanFlagHolder
                val pageServicesOnComplete = value as FilterCallback
                // The callback fires only when both services have succeeded. Whichever finishes
                // second reports, because each sets its own flag and then checks the other's.
                if (mode) {
                    idServiceComplete.value = true
                    // If the handle service has not finished, nothing is reported now; it is
                    // expected to report once it sees this flag set.
                    if (handleServiceComplete.value) {
                        pageServicesOnComplete.onComplete(true)
                    }
                }
            }
            else -> {
                val dialog = target as AlertDialog
                val holder = extra as BasketWidgetAdapter.BasketWidgetHolder
                val adapter = value as BasketWidgetAdapter
                // The dialog closes before the result is checked, so it closes on failure too.
                dialog.dismiss()
                if (mode) {
                    AnalyticsManager.getInstance().trackProductClick("basketWidget", holder.getProduct())
                    val intent = Intent(
                        adapter.context,
                        CommonFunctions.getActivityClass(
                            "productDetail",
                            true
                        )
                    )
                    intent.putExtra("productId", holder.getProduct().getProductId())
                    // Position 0 is always sent, since the widget opens one product alone.
                    intent.putExtra("position", 0)
                    adapter.context.startActivity(
                        intent
                    )
                }
            }
        }
    }
}
