package com.belrito.base.activity

import android.app.AlertDialog
import android.net.Uri
import com.belrito.base.util.FilterCallback

/**
 * Posts the filter result to the UI thread together with the dialog, collection handle and uri it
 * must act on.
 */
class ProductDetailUriCallback(
    val activity: BaseProductDetailActivity,
    val dialog: AlertDialog?,
    val handle: String?,
    val uri: Uri
) : FilterCallback {

    override fun onResult(success: Boolean) {
        activity.runOnUiThread(
            CategoryUriRunnable(dialog!!, success, handle, activity, uri)
        )
    }
}
