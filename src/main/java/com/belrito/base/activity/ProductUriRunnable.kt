package com.belrito.base.activity

import android.app.AlertDialog
import android.net.Uri
import com.belrito.base.util.UserSession
import io.realm.Realm

/**
 * The dialog is dismissed first. On success the product found by handle is shown; otherwise the
 * raw URI opens instead.
 */
class ProductUriRunnable(
    val target: AlertDialog,
    val mode: Boolean,
    val activity: BaseProductDetailActivity,
    val extra: String?,
    val value: Uri
) :
    Runnable {
    override fun run() {
        target.dismiss()
        if (mode) {
            val cartItem =
                UserSession.getProductByHandle(
                    Realm.getDefaultInstance(),
                    extra
                )
            activity.showProduct(cartItem)
        } else {
            activity.openUri(value)
        }
    }
}
