/*
 * Waits for a product detail request to finish and ignores its success and args; it always posts a
 * ServiceCompletionRunnable to the UI thread with the shared call counter, the two completion
 * flags and the page-complete callback.
 */
package com.belrito.base.activity

import com.belrito.base.service.RequestCallback
import com.belrito.base.util.FilterCallback
import holders.BooleanFlagHolder
import holders.ServiceCounterHolder

class ProductDetailServiceCallback(
    val activity: BaseProductDetailActivity,
    val serviceCallCount: ServiceCounterHolder<java.util.concurrent.atomic.AtomicInteger>,
    val handleServiceComplete: BooleanFlagHolder,
    val idServiceComplete: BooleanFlagHolder,
    val pageServicesOnComplete: FilterCallback
) : RequestCallback {

    override fun onComplete(success: Boolean, args: Array<Any?>?) {
        activity.runOnUiThread(
            ServiceCompletionRunnable(
                serviceCallCount,
                handleServiceComplete,
                idServiceComplete,
                pageServicesOnComplete
            )
        )
    }
}
