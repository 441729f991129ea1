package com.belrito.base.activity

import android.app.AlertDialog
import android.net.Uri
import com.belrito.base.util.UserSession
import io.realm.Realm

/**
 * The dialog closes first. On failure the handle "all" still opens every category, and any other
 * handle falls back to the raw URI.
 */
class CategoryUriRunnable(
    val target: AlertDialog,
    val mode: Boolean,
    val extra: String?,
    val ft: BaseProductDetailActivity,
    val value: Uri
) : Runnable {
    override fun run() {
        target.apply {
            dismiss()
            if (mode) {
                val categoryId =
                    UserSession.getCategoryByHandle(Realm.getDefaultInstance(), extra).getCategoryID()
                ft.openCategory(categoryId)
            } else {
                // extra must not be null here, or this throws.
                if (extra!! == "all") {
                    ft.openCategory("all")
                } else {
                    ft.openUri(value)
                }
            }
        }
    }
}
