/*
 * Updates the multi-store list on the UI thread. On success with a non-empty results array, the
 * first element, cast to a MultiStoreDto list, replaces the adapter items and the adapter is
 * redrawn; otherwise nothing changes.
 */
package com.belrito.base.activity

import io.swagger.client.model.MultiStoreDto

class MultiStoreListUpdateRunnable(
    val success: Boolean,
    val results: Array<Any>?,
    val activity: CommonMultiStoreListActivity
) : Runnable {

    override fun run() = CommonMultiStoreListActivity.run {
        this@MultiStoreListUpdateRunnable.run {
            if (success && results != null && results.isNotEmpty()) {
                activity.adapter.items = results[0] as List<MultiStoreDto>
                activity.adapter.notifyDataSetChanged()
            }
        }
    }
}
