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
import io.realm.m0_2

/**
 * mode is compared with "url": when in-app link handling is off, "url" lets the WebView load the
 * link itself, and anything else sends it to an external viewer.
 */
class DetailWebViewClient(val activity: DetailTabDescriptionActivity, val mode: String?) :
    WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, url: WebResourceRequest?): Boolean {
        if (UserSession.getConfig(m0_2.U())
                .isInAppLinkHandling()!!
        ) {
            // Cart-add links are consumed and do nothing, and they must be tested before the
            // broader "/cart" check below.
            var urlCart = url!!.url.toString()
            if (urlCart.contains("/cart/add")) {
                return true
            } else if (CommonFunctions.isUrlOfType(url.url, "products")) {
                val handle = url.url.lastPathSegment
                activity.apply {
                    // An empty last path segment is consumed with no action.
                    if (!TextUtils.isEmpty(handle)) {
                        val cartItem =
                            UserSession.getProductByHandle(m0_2.U(), handle)
                        // When the product is not stored locally, it is fetched by handle and
                        // SearchFilterCallback opens it afterwards; the loading view stays visible
                        // until then.
                        if (null == cartItem) {
                            getLoadingView().visibility = View.VISIBLE
                            SyncService.fetchProductByHandle(handle, SearchFilterCallback(target = this, mode = handle))
                        } else {
                            openProduct(cartItem)
                        }
                    }
                }
                return true
            } else if (CommonFunctions.isUrlOfType(url.url, "collections")) {
                val handle = url.url.lastPathSegment
                activity.apply {
                    if (!TextUtils.isEmpty(handle)) {
                        val category =
                            UserSession.getCategoryByHandle(m0_2.U(), handle)
                        // A category not stored locally is fetched, and the callback takes over
                        // navigation.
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

            urlCart = url.url.toString()
            if (urlCart.contains("/blogs")) {
                CommonFunctions.openBlog(url.url, activity, false)
                return true
            }

            urlCart = url.url.toString()
            if (urlCart.contains("/account/login")) {
                activity.apply {
                    val intent = Intent(this.getmContext(), CommonLoginActivity::class.java)
                    intent.putExtra("from", "loyalty")
                    // Request codes 600 for login and 500 for sign-up let the result handler tell
                    // the two apart.
                    this.startActivityForResult(intent, 600)
                }
                return true
            }

            urlCart = url.url.toString()

            if (urlCart.contains("/account/register")) {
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

            urlCart = url.url.toString()
            // This test only runs after "/cart/add" has been handled above, so it covers the other
            // cart pages.
            if (urlCart.contains("/cart")) {
                val context: Context = activity.getmContext()
                ScreenOpener.open(context, CommonFunctions.getActivityClass("basket", false))
                return true
            }

            urlCart = url.url.toString()
            if (urlCart.contains("/orders")) {
                CommonFunctions.openOrders(activity, false)
                return true
            }
            // Links matching no known path leave the app through ACTION_VIEW; a missing handler is
            // ignored.
            val uri = url.url
            activity.apply {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = uri
                    startActivity(intent)
                } catch (e: Exception) {
                }
            }
        } else if ("url" != mode) {
            val uri = url!!.url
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
        // Every path except the "url" mode returns true, so the WebView never loads those links
        // itself.
        return true
    }
}
