/*
 * Counts down the product detail page's pending service calls. Each run decrements the shared
 * counter and stores the result in a new AtomicInteger. When the count falls below 1, the handle
 * flag is set, and onComplete(true) fires only if idServiceComplete is already true.
 */
package com.belrito.base.activity

import com.belrito.base.util.FilterCallback
import holders.BooleanFlagHolder
import holders.ServiceCounterHolder
import java.util.concurrent.atomic.AtomicInteger

class ServiceCompletionRunnable(
    val serviceCallCount: ServiceCounterHolder<AtomicInteger>,
    val handleServiceComplete: BooleanFlagHolder,
    val idServiceComplete: BooleanFlagHolder,
    val pageServicesOnComplete: FilterCallback
) : Runnable {

    override fun run() = BaseProductDetailActivity.run {
        this@ServiceCompletionRunnable.run {
            // The counter is replaced by a new instance holding the decremented value
            val remaining = AtomicInteger((serviceCallCount.value as AtomicInteger).decrementAndGet())
            serviceCallCount.value = remaining

            // For example, a count of 1 becomes 0 and completes, while a count of 3 becomes 2 and
            // does nothing.
            if (remaining.get() < 1) {
                handleServiceComplete.value = true

                if (idServiceComplete.value) {
                    pageServicesOnComplete.onComplete(true)
                }
            }
        }
    }
}
