package com.belrito.base.util

import android.app.Activity
import android.content.Intent
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.activity.CategoryLookupTask
import com.belrito.base.service.ApiClient2
import com.belrito.base.service.SyncService
import io.realm.Realm

/** Opens the app's own screen for a store web link: its path type and the handle it names. */
class ActivityLauncher {
    companion object {
        /** Store link types to the keys of the screens that show them. */
        private val SCREENS = mapOf("products" to "productDetail", "cart" to "basket", "collections" to "category")

        /**
         * Only products, cart and collections links open a screen of the app.
         */
        fun opens(type: String?): Boolean = SCREENS.containsKey(type)

        /**
         * A collection opens through CategoryLookupTask, fetched by its handle and stored first when
         * it is not stored yet. The product screen reads a stored product's id: a product not stored
         * yet is fetched by its handle (or, for a /products/N link, its number) first.
         */
        fun launch(activity: Activity?, type: String, handle: String?, requestCode: Int) {
            // A link type without a screen name for its key opens nothing.
            val screen = CommonFunctions.getScreenName(SCREENS[type]) ?: return
            if (type == "collections") {
                val dialog = CommonFunctions.createProgressDialog(activity).apply { show() }
                // A category still not in the store after the fetch is passed on by its handle.
                val lookup = FilterCallback2 { found -> activity?.runOnUiThread(CategoryLookupTask(activity as BelritoBaseActivity,
                    dialog, found, UserSession.getCategoryByHandle(Realm.getDefaultInstance(), handle)?.getCategoryID() ?: handle)) }
                // A category already stored opens without a request.
                if (UserSession.getCategoryByHandle(Realm.getDefaultInstance(), handle) != null) lookup.onComplete(true)
                else ApiClient2.fetchCategoryByHandle(handle, lookup)
                return
            }
            val product = UserSession.getProductByHandle(Realm.getDefaultInstance(), handle)
                ?: UserSession.getProductById(Realm.getDefaultInstance(), CommonFunctions.encodeProductId(handle))
            if (type == "products" && product == null) {
                // Launching again finds the now stored product. When no fetch finds it, nothing
                // opens and nothing is shown.
                val retry = FilterCallback2 { found -> if (found) activity?.runOnUiThread { launch(activity, type, handle, requestCode) } }
                // The handle is tried first, then the same text as a product number.
                SyncService.fetchProductByHandle(handle) { found -> if (found) retry.onComplete(true) else SyncService.fetchProduct(handle, retry) }
                return
            }
            // With a null activity nothing opens.
            activity?.startActivityForResult(Intent().setClassName(activity, screen).putExtra("handle", handle)
                .putExtra("productId", product?.getProductId()), requestCode)
        }
    }
}
