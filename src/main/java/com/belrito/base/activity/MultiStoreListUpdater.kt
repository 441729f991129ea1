/*
 * Dismisses the dialog and replaces the multi-store list with args[0], keeping the row selection
 * across the swap.
 */
package com.belrito.base.activity

import android.app.AlertDialog
import com.belrito.base.adapter.CommonMultiStoreListAdapter
import io.swagger.client.model.MultiStoreDto

class MultiStoreListUpdater(
    val activity: CommonChooseLanguageAndCurrencyActivity,
    val dialog: AlertDialog,
    val args: Array<Any?>
) : Runnable {

    override fun run() {
        activity.run {
            dialog.dismiss()
            // Keep the selection made before the list is replaced.
            if (savedSelection == null) {
                savedSelection = (recyclerView.adapter as CommonMultiStoreListAdapter).selection
            }
            (recyclerView.adapter as CommonMultiStoreListAdapter).setData(
                args[0] as List<MultiStoreDto>
            )
            (recyclerView.adapter as CommonMultiStoreListAdapter).selection = savedSelection
            (recyclerView.adapter as CommonMultiStoreListAdapter).notifyDataSetChanged()
        }
    }
}
