/*
 * Carries one of two unrelated completion actions behind a single Runnable, chosen by which
 * constructor was called. With kind 0 it is one half of a two-service join: success of the id
 * service sets its flag, and the shared callback fires only if the handle service's flag is
 * already set. With kind 1 it closes the basket widget's dialog and, on success, records a product
 * click and opens the product detail screen for the holder's product.
 */
package com.belrito.base.activity

import android.app.AlertDialog
import android.content.Intent
import com.belrito.base.adapter.BasketWidgetAdapter
import com.belrito.base.util.AnalyticsManager
import com.belrito.base.util.CommonFunctions
import com.belrito.base.util.FilterCallback
import holders.BooleanFlagHolder

/**
 * kind is fixed by the constructor: 0 for the paired flag check, 1 for the basket widget dialog.
 * The other fields are cast to match.
 */
class DialogActionRunnable : Runnable {
    val kind: Int
    val target: Any
    val success: Boolean
    val extra: Any
    val value: Any

    constructor(
        target: AlertDialog,
        success: Boolean,
        extra: BasketWidgetAdapter.BasketWidgetHolder,
        value: BasketWidgetAdapter
    ) {
        this.kind = 1
        this.target = target
        this.success = success
        this.extra = extra
        this.value = value
    }

    constructor(
        success: Boolean,
        target: BooleanFlagHolder,
        extra: BooleanFlagHolder,
        value: FilterCallback
    ) {
        this.kind = 0
        this.success = success
        this.target = target
        this.extra = extra
        this.value = value
    }

    override fun run() {
        when (kind) {
            // marks the id service as done and reports once the handle service is done too
            0 -> {
                val idServiceComplete = target as BooleanFlagHolder
                val handleServiceComplete = extra as BooleanFlagHolder
                val pageServicesOnComplete = value as FilterCallback
                // A failed id service leaves both flags untouched and does not call onComplete, so
                // this branch never reports a failure.
                if (success) {
                    idServiceComplete.value = true
                    // onComplete runs from here only when the handle service finished first;
                    // otherwise this run just leaves its own flag set.
                    if (handleServiceComplete.value) {
                        pageServicesOnComplete.onComplete(true)
                    }
                }
            }
            else -> {
                val dialog = target as AlertDialog
                val holder = extra as BasketWidgetAdapter.BasketWidgetHolder
                val adapter = value as BasketWidgetAdapter
                // The dialog is dismissed whether or not the lookup succeeded.
                dialog.dismiss()
                if (success) {
                    AnalyticsManager.getInstance().trackProductClick("basketWidget", holder.getProduct())
                    val intent = Intent(
                        adapter.context,
                        CommonFunctions.getActivityClass(
                            "productDetail",
                            true
                        )
                    )
                    intent.putExtra("productId", holder.getProduct().getProductId())
                    intent.putExtra("position", 0)
                    adapter.context.startActivity(
                        intent
                    )
                }
            }
        }
    }
}
