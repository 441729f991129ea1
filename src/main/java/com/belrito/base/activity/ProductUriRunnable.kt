/*
 * Ends a product lookup from a product detail screen: the dialog is always dismissed, success
 * shows the product read back from the default Realm by handle, and failure opens the original uri
 * instead.
 */
package com.belrito.base.activity

import android.app.AlertDialog
import android.net.Uri
import com.belrito.base.util.UserSession
import io.realm.Realm

class ProductUriRunnable(
    val dialog: AlertDialog,
    val success: Boolean,
    val activity: BaseProductDetailActivity,
    val handle: String?,
    val uri: Uri
) :
    Runnable {
    override fun run() {
        dialog.dismiss()
        if (success) {
            val product =
                UserSession.getProductByHandle(
                    Realm.getDefaultInstance(),
                    handle
                )
            activity.showProduct(product)
        } else {
            activity.openUri(uri)
        }
    }
}
