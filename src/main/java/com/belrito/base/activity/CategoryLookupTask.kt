package com.belrito.base.activity

import android.app.AlertDialog
import android.content.Intent
import com.belrito.base.util.UserSession
import io.realm.Realm

class CategoryLookupTask(
    val activity: BelritoBaseActivity,
    val dialog: AlertDialog,
    val found: Boolean,
    val categoryId: String?,
) : Runnable {
    /**
     * The dialog is dismissed in every case. When the category was not found (so it is not looked
     * up in Realm), only the id "all" (any case) opens the category screen; any other id just
     * closes the dialog.
     */
    override fun run() {
        dialog.dismiss()
        if (found) {
            val realm = Realm.getDefaultInstance()
            val category = UserSession.getCategoryById(realm, categoryId).getCategoryId()
            val intent = Intent(activity, CommonCategoryActivity::class.java)
            intent.putExtra("categoryId", category)
            activity.startActivity(intent)
        } else if ("all".equals(categoryId, ignoreCase = true)) {
            val intent = Intent(activity, CommonCategoryActivity::class.java)
            intent.putExtra("categoryId", "all")
            activity.startActivity(intent)
        }
    }
}
