package com.belrito.base.activity

import com.belrito.base.util.CommonFunctions
import com.belrito.base.view.TouchyWebView

/**
 * Loads the product description into the web view only when the request succeeded.
 * responseObjects[0] must hold the description HTML as a String.
 */
class WebViewLoadRunnable(
    val success: Boolean,
    val activity: BaseProductDetailActivity,
    val responseObjects: Array<Any>,
    val productId: String,
    val webView: TouchyWebView
) : Runnable {

    override fun run() = BaseProductDetailActivity.run {
        this@WebViewLoadRunnable.run {
            if (success) {
                val combinedDescription = CommonFunctions.prepareDescriptionHtml(activity.getContext(), responseObjects[0] as String, productId)
                // The charset is declared in both the MIME type and the encoding argument, so
                // non-ASCII description text renders correctly.
                webView.loadDataWithBaseURL(
                    ShopUrl.appendShopDomain(StringBuilder("https://")),
                    combinedDescription,
                    "text/html; charset=utf-8",
                    "UTF-8",
                    null
                )
            }
        }
    }
}
