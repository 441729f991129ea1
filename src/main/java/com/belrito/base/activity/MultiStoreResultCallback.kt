/*
 * Receives a store list result and posts MultiStoreListUpdateRunnable to the activity's UI thread,
 * so the list changes only there.
 */
package com.belrito.base.activity

import com.belrito.base.service.ResultCallback

class MultiStoreResultCallback(
    val activity: CommonMultiStoreListActivity
): ResultCallback {

    override fun onResult(success: Boolean, objects: Array<Any>?) {
        CommonMultiStoreListActivity.run {
            activity.runOnUiThread(MultiStoreListUpdateRunnable(success, objects, activity))
        }
    }
}
