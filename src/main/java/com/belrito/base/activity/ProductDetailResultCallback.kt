/*
 * Discards the returned objects and passes only the success flag, via StatusRunnable, to the
 * product detail activity's UI thread.
 */
package com.belrito.base.activity

import com.belrito.base.service.ResultCallback

class ProductDetailResultCallback(
    val activity: BaseProductDetailActivity
) : ResultCallback {
    override fun onResult(success: Boolean, objects: Array<Any>?) = BaseProductDetailActivity.run {
        activity.runOnUiThread(StatusRunnable(success, activity))
    }
}
