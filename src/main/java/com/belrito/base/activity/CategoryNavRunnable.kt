/*
 * Runs as a plain Runnable against a DetailTabDescriptionActivity and gets the category by reading
 * it back from the default Realm by handle, so a successful fetch must already have stored that
 * category for the lookup to find.
 */
package com.belrito.base.activity

import android.content.Intent
import android.view.View
import com.belrito.base.util.UserSession
import io.realm.Realm

/**
 * Hides the loading view and, on success, opens the category with the given handle.
 */
class CategoryNavRunnable(
    val target: DetailTabDescriptionActivity,
    val success: Boolean,
    val handle: String?
) : Runnable {
    override fun run() {
        target.apply {
            getLoadingView().visibility = View.GONE
            if (success) {
                // Only the id travels to CommonCategoryActivity, under the extra key categoryId.
                val categoryId =
                    UserSession.getCategoryByHandle(Realm.getDefaultInstance(), handle).getCategoryID()
                val intent =
                    Intent(this, CommonCategoryActivity::class.java)
                intent.putExtra("categoryId", categoryId)
                startActivity(intent)
            }
        }
    }
}
