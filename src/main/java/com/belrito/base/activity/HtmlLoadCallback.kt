/*
 * Shows HTML in the given WebView in one of two ways. On success, the output array goes to
 * WebViewContentRunnable in mode 2, posted to the main thread. On failure, htmlText itself is
 * loaded instead, under an https base URL built from the shop domain.
 */
package com.belrito.base.activity

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.belrito.base.service.ResultCallback
import com.belrito.base.util.CommonFunctions
import runners.WebViewContentRunnable

class HtmlLoadCallback(
    val webView: WebView,
    val htmlText: String?,
): ResultCallback {
    override fun onResult(isSuccess: Boolean, output: Array<Any?>?) {
        if (isSuccess) {
            Handler(Looper.getMainLooper()).post(WebViewContentRunnable(webView, output, 2))
        } else {
            // Raw newlines would collapse in HTML, so each becomes a <br/> before wrapping. A null
            // htmlText stays null through this step.
            var description = htmlText?.replace("\n", "<br/>")
            description = CommonFunctions.wrapHtml(description)
            webView.loadDataWithBaseURL(
                ShopUrl.appendShopDomain(StringBuilder("https://")),
                description,
                "text/html",
                "utf-8",
                null
            )
        }
    }
}
