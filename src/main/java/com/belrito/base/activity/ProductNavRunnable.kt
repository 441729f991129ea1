package com.belrito.base.activity

import android.view.View
import com.belrito.base.util.UserSession
import io.realm.Realm

/**
 * Hides the loading view and, on success, opens the product with the given handle.
 */
class ProductNavRunnable(
    val target: DetailTabDescriptionActivity,
    val success: Boolean,
    val handle: String?
) : Runnable {
    override fun run() {
        target.apply {
            // The loading view is hidden on failure as well, so a failed fetch never leaves it
            // showing.
            getLoadingView().visibility = View.GONE
            if (success) {
                // The lookup runs after a successful fetch, on the expectation that the product is
                // now stored locally under this handle.
                val cartItem =
                    UserSession.getProductByHandle(Realm.getDefaultInstance(), handle)
                openProduct(cartItem)
            }
        }
    }
}
