/*
 * Ends a category lookup started from a product detail screen: the dialog is dismissed first, then
 * a successful lookup opens the stored category by id, while a failed one falls back to the "all"
 * category or to the original uri.
 */
package com.belrito.base.activity

import android.app.AlertDialog
import android.net.Uri
import com.belrito.base.util.UserSession
import io.realm.Realm

class CategoryUriRunnable(
    val dialog: AlertDialog,
    val success: Boolean,
    val handle: String?,
    val activity: BaseProductDetailActivity,
    val uri: Uri
) : Runnable {
    override fun run() {
        dialog.apply {
            dismiss()
            if (success) {
                val categoryId =
                    UserSession.getCategoryByHandle(Realm.getDefaultInstance(), handle).getCategoryID()
                activity.openCategory(categoryId)
            } else {
                // handle must not be null here, or this throws.
                if (handle!! == "all") {
                    activity.openCategory("all")
                } else {
                    activity.openUri(uri)
                }
            }
        }
    }
}
