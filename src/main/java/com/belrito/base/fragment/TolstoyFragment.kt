/*
 * Shows a web feed with JavaScript and DOM storage turned on, and exposes TolstoyJsInterface to
 * the page as "Android". When the integration has a feed URL, the page is fetched through
 * CommonFunctions.loadUrl and handed to TolstoyFeedCallback in mode 0. Otherwise local HTML is
 * loaded at once and the progress view is hidden. A product tap in the page calls
 * productCardClick. It opens the product straight away when Realm already holds it, or fetches the
 * product first through SyncService with a BasketQuantityCallback.
 */
package com.belrito.base.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import app.actions2.BasketQuantityCallback
import callbacks.TolstoyFeedCallback
import com.belrito.base.model.Integration
import com.belrito.base.service.SyncService
import com.belrito.base.util.CommonFunctions
import com.belrito.base.util.UserSession
import com.belrito.base.view.ObservableWebView
import io.realm.Realm
import com.shopify.graphql.support.ID
import com.belrito.R

class TolstoyFragment : BaseFragment() {
    lateinit var webView: ObservableWebView
    lateinit var progressLy: View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootLy = inflater.inflate(R.layout.fragment_tolstoy, container, false) as ViewGroup
        webView = rootLy.findViewById(R.id.webView)!!
        progressLy = rootLy.findViewById(R.id.progressLy)!!
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // The page's script reaches productCardClick as Android.productCardClick. Only methods
        // marked @JavascriptInterface are visible to it.
        webView.addJavascriptInterface(TolstoyJsInterface(getmContext()), "Android")
        CommonFunctions.setupWebView(webView)
        val feedUrl = Integration.getIntegrationValue("tolstoy", "androidFeedUrl")
        // A null or empty feed URL takes the local HTML path.
        if (!TextUtils.isEmpty(feedUrl)) {
            CommonFunctions.loadUrl(
                feedUrl!!,
                TolstoyFeedCallback(this, 0)
            )
        } else {
            // The progress view is hidden only on this path. On the URL path it stays visible for
            // the callback to handle.
            progressLy.visibility = View.GONE
            val feedHtml = CommonFunctions.getHtmlContent(
                getmContext(),
                null
            )
            webView.loadDataWithBaseURL(
                com.belrito.base.activity.ShopUrl.appendShopDomain(StringBuilder("https://")),
                feedHtml, "text/html; charset=utf-8",
                "UTF-8", null
            )
        }
        return rootLy
    }

    fun openProductDetail(encodedProductId: String) {
        // The product list passed to the detail screen holds only this one id.
        val productIds = arrayOf(encodedProductId)
        val productDetailActivity = CommonFunctions.getActivityClass("productDetail", true)
        val intent = Intent(getmContext(), productDetailActivity)
        intent.putExtra("productId", encodedProductId)
        intent.putExtra("productIdList", productIds)
        startActivity(intent)
    }

    inner class TolstoyJsInterface(mContext: Context) {
        @JavascriptInterface
        fun productCardClick(productId: String?, imageUrl: String?) {
            val shopifyProductId: String? = CommonFunctions.encodeProductId(productId)
            val realm = Realm.getDefaultInstance()
            val productPresent = UserSession.getProductById(
                realm,
                shopifyProductId
            )
            // The Realm instance is closed as soon as the existence check is done. Only the
            // found-or-not result is used after this point.
            realm.close()
            if (productPresent != null) {
                openProductDetail(shopifyProductId!!)
            } else {
                // A product not yet in Realm is fetched by its encoded id. BasketQuantityCallback
                // receives this fragment and that id for the follow-up step.
                SyncService.fetchProduct(
                    ID(shopifyProductId),
                    BasketQuantityCallback(this@TolstoyFragment, shopifyProductId!!)
                )
            }
        }
    }
}
