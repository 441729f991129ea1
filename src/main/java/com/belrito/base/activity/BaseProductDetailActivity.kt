package com.belrito.base.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import com.android.volley.RequestQueue
import com.belrito.base.model.CartItem
import com.belrito.base.model.Integration
import com.belrito.base.service.ApiClient2
import com.belrito.base.service.SyncService
import com.belrito.base.util.CommonFunctions
import com.belrito.base.util.UserSession
import io.realm.Realm
import com.belrito.base.view.BelritoTextView

/**
 * The base of the product detail screens: the description tabs, instalments, the size-chart
 * request queue, and the links that product content opens (categories, products, URIs).
 */
open class BaseProductDetailActivity : BelritoBaseActivity() {

    @JvmField
    var requestQueue: RequestQueue? = null

    /** A size-chart or page request's answer, handed to the screen. */
    interface ProductCallback {
        fun refreshDetailView(found: Boolean)
    }

    /** Holds the product description web view that a deferred action may hide. */
    class WebViewHelper(@JvmField var webView: WebView?)

    /** The "Android" bridge of the stories web view: a story's product opens its detail page. */
    class TolstoyJavascriptInterface(val activity: BaseProductDetailActivity, val webView: WebView) {
        /**
         * JavascriptInterface methods run on the WebView's bridge thread, not the UI thread. A
         * null productId is passed on as it is.
         */
        @JavascriptInterface
        fun openProduct(productId: String?) {
            val intent = Intent(activity, CommonFunctions.getActivityClass("productDetail", true))
            intent.putExtra("productId", productId)
            activity.startActivity(intent)
        }
    }

    /** The screen takes the gallery's, variants' and player's events while it is started. */
    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so events posted while the screen is
        // stopped do not reach it. EventBus throws on a second register, so the pair must stay
        // balanced.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    override fun onStop() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        super.onStop()
    }

    fun getContext(): Context = this

    fun getmContext(): Context = this

    /**
     * Shows the instalment offer of the "instalment" integration (its "count" of payments) for
     * this price, or hides the layout when there is none.
     */
    fun showInstalments(
        layout: LinearLayout, price: Double, currency: String?, title: BelritoTextView,
        image: ImageView,
    ) {
        // A missing or non-numeric count hides the offer. For example, count "3", price 90.0 and
        // USD show "3 x 30.00 USD". The format uses the device locale, so the decimal separator
        // can differ.
        val count = Integration.getIntegrationValue("instalment", "count")?.toIntOrNull()
        // Fewer than two payments or a non-positive price hides the layout; this also keeps the
        // division below from using zero.
        if (count == null || count < 2 || price <= 0) {
            layout.visibility = View.GONE
            return
        }
        title.text = String.format("%d x %.2f %s", count, price / count, currency ?: "")
        image.visibility = View.GONE
        layout.visibility = View.VISIBLE
    }

    /** One tab, the product description, also shown in the web view under the tab row. */
    fun setupProductTabs(product: CartItem, webView: WebView, tabRoot: LinearLayout) {
        webView.webViewClient = object : WebViewClient() {
            // Every link tapped in the description goes through openLink, which always returns
            // true, so the web view never loads the link itself.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) = openLink(request.url)
        }
        val tab = BelritoTextView(this)
        tab.text = product.getTitle()
        // A null title or description becomes "".
        tab.setOnClickListener(TabClickListener(this, product.getTitle() ?: "", product.getDescriptionHtml() ?: "", null))
        tabRoot.addView(tab)
        tabRoot.addView(webView)
        // With a null base URL, relative links in the description have nothing to resolve against.
        webView.loadDataWithBaseURL(null, product.getDescriptionHtml() ?: "", "text/html; charset=utf-8", "UTF-8", null)
    }

    /** Opens a tab's page in its own screen: its HTML (with detail "url", the web page it names), store links opening the app's screens. */
    fun showTabContent(title: String, html: String, detail: String?) {
        // The page gets the HTML as "content" and detail as "type".
        startActivity(Intent(this, DetailTabDescriptionActivity::class.java).putExtra("content", html).putExtra("type", detail))
    }

    /** The page id that the product's metafield namespace.key holds, or "". */
    fun getPageIdFromMetafield(product: CartItem, namespace: String, key: String): String =
        product.getMetafield(namespace, key) ?: ""

    /** The values joined with commas, as the size-chart query takes lists. */
    fun joinForQuery(values: List<String?>?): String = values?.filterNotNull()?.joinToString(",") ?: ""

    fun openCategory(categoryId: String?) {
        val intent = Intent(this, CommonFunctions.getActivityClass("category", true))
        intent.putExtra("categoryId", categoryId)
        startActivity(intent)
    }

    /**
     * A link in the product's content: a product or collection of the store opens in the app,
     * fetched first when it is not stored; any other link opens outside.
     */
    fun openLink(uri: Uri): Boolean {
        // The handle is the last path segment: a link ending in /products/red-shirt gives
        // "red-shirt".
        val handle = uri.lastPathSegment
        if (CommonFunctions.isUrlOfType(uri, "products")) {
            // A stored product opens at once. Otherwise a progress dialog stays up until the fetch
            // answers, and the answer is handled on the UI thread.
            val product = UserSession.getProductByHandle(Realm.getDefaultInstance(), handle)
            if (product != null) {
                showProduct(product)
            } else {
                val dialog = CommonFunctions.createProgressDialog(this)
                dialog.show()
                SyncService.fetchProductByHandle(handle) { runOnUiThread(ProductUriRunnable(dialog, it, this, handle, uri)) }
            }
        } else if (CommonFunctions.isUrlOfType(uri, "collections")) {
            val category = UserSession.getCategoryByHandle(Realm.getDefaultInstance(), handle)
            if (category != null) {
                openCategory(category.getCategoryID())
            } else {
                val dialog = CommonFunctions.createProgressDialog(this)
                dialog.show()
                val callback = ProductDetailUriCallback(this, dialog, handle, uri)
                // The callback gets the dialog so it can close it when the collection fetch ends.
                ApiClient2.fetchCategoryByHandle(handle) { callback.onComplete(it) }
            }
        } else {
            openUri(uri)
        }
        return true
    }

    fun openUri(uri: Uri) {
        CommonFunctions.openUrl(this, uri.toString())
    }

    fun showProduct(product: CartItem?) {
        // A null product opens nothing.
        if (product == null) return
        val intent = Intent(this, CommonFunctions.getActivityClass("productDetail", true))
        intent.putExtra("productId", product.getProductId())
        startActivity(intent)
    }

    companion object
}
