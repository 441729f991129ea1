/*
 * Routes link taps inside the description WebView of DetailTabDescriptionActivity. When the stored
 * config enables in-app link handling, the URL is tested in a fixed order: cart-add links are
 * swallowed, and product and collection links open native screens, fetching unknown handles first
 * while the loading view shows. After those come blogs, login, register, cart and orders, and
 * anything left goes to an ACTION_VIEW intent. Without in-app handling, links leave the app unless
 * mode is "url", in which case the WebView loads them itself.
 */
package com.belrito.base.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.belrito.base.service.ApiClient2
import com.belrito.base.service.SyncService
import com.belrito.base.util.CommonFunctions
import com.belrito.base.util.UserSession
import io.realm.Realm

class DetailWebViewClient(val activity: DetailTabDescriptionActivity, val mode: String?) :
    WebViewClient() {

    /**
     * Returning true means the WebView does not load the URL; the only path that returns false is
     * the non-handling branch with mode "url".
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (UserSession.getConfig(Realm.getDefaultInstance())
                .isInAppLinkHandling()!!
        ) {
            var url = request!!.url.toString()
            // This is checked before the generic /cart test further down, so an add-to-cart link
            // is dropped rather than opening the basket.
            if (url.contains("/cart/add")) {
                return true
            } else if (CommonFunctions.isUrlOfType(request.url, "products")) {
                // The last path segment is taken as the handle, e.g. .../products/blue-shirt gives
                // blue-shirt; an empty handle still returns true, so the tap does nothing.
                val handle = request.url.lastPathSegment
                activity.apply {
                    if (!TextUtils.isEmpty(handle)) {
                        val product =
                            UserSession.getProductByHandle(Realm.getDefaultInstance(), handle)
                        if (null == product) {
                            // The loading view stays visible while the fetch runs;
                            // SearchFilterCallback keeps the handle as its payload, and its
                            // onComplete uses it to open the product.
                            getLoadingView().visibility = View.VISIBLE
                            SyncService.fetchProductByHandle(handle, SearchFilterCallback(target = this, payload = handle))
                        } else {
                            openProduct(product)
                        }
                    }
                }
                return true
            } else if (CommonFunctions.isUrlOfType(request.url, "collections")) {
                val handle = request.url.lastPathSegment
                activity.apply {
                    if (!TextUtils.isEmpty(handle)) {
                        val category =
                            UserSession.getCategoryByHandle(Realm.getDefaultInstance(), handle)
                        if (null == category) {
                            getLoadingView().visibility = View.VISIBLE
                            ApiClient2.fetchCategoryByHandle(
                                handle,
                                CategoryFetchCallback(this, handle)
                            )
                        } else {
                            val categoryId = category.getCategoryID()
                            val intent = Intent(this, CommonCategoryActivity::class.java)
                            intent.putExtra("categoryId", categoryId)
                            this.startActivity(intent)
                        }
                    }
                }
                return true
            }

            // From here on, matching is by substring in this order, so the first segment that
            // matches decides the screen.
            url = request.url.toString()
            if (url.contains("/blogs")) {
                CommonFunctions.openBlog(request.url, activity, false)
                return true
            }

            url = request.url.toString()
            if (url.contains("/account/login")) {
                activity.apply {
                    val intent = Intent(this.getmContext(), CommonLoginActivity::class.java)
                    intent.putExtra("from", "loyalty")
                    // The distinct request codes, 600 here and 500 for register, keep the two
                    // results apart; both screens get from=loyalty.
                    this.startActivityForResult(intent, 600)
                }
                return true
            }

            url = request.url.toString()

            if (url.contains("/account/register")) {
                activity.apply {
                    val intent = Intent(
                        this.getmContext(),
                        CommonSignUpActivity::class.java
                    )
                    intent.putExtra("from", "loyalty")
                    this.startActivityForResult(intent, 500)
                }
                return true
            }

            url = request.url.toString()
            if (url.contains("/cart")) {
                val context: Context = activity.getmContext()
                ScreenOpener.open(context, CommonFunctions.getActivityClass("basket", false))
                return true
            }

            url = request.url.toString()
            if (url.contains("/orders")) {
                CommonFunctions.openOrders(activity, false)
                return true
            }
            val uri = request.url
            activity.apply {
                // A link no installed app can handle makes startActivity throw; the exception is
                // dropped and true is still returned, so the WebView does not navigate.
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = uri
                    startActivity(intent)
                } catch (e: Exception) {
                }
            }
        } else if ("url" != mode) {
            val uri = request!!.url
            activity.apply {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = uri
                    startActivity(intent)
                } catch (e: Exception) {
                }
            }
        } else {
            return false
        }
        return true
    }
}
