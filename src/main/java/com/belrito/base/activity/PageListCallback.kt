package com.belrito.base.activity

import com.belrito.base.service.ResultCallback
import com.belrito.base.util.FilterCallback
import holders.BooleanFlagHolder

/**
 * The pages fetched by id are stored: that side is done, and the tabs are laid out if the pages
 * fetched by handle are done too.
 */
class PageListCallback(
    val activity: BaseProductDetailActivity,
    val idServiceComplete: BooleanFlagHolder,
    val handleServiceComplete: BooleanFlagHolder,
    val pageServicesOnComplete: FilterCallback
) : ResultCallback {

    override fun onResult(success: Boolean, results: Array<Any>?) {
        // The flag is set and the handle side's flag checked on the UI thread. The tabs are laid
        // out only when the handle side is already done.
        activity.runOnUiThread {
            idServiceComplete.value = true
            if (handleServiceComplete.value) {
                pageServicesOnComplete.onComplete(true)
            }
        }
    }
}
