package com.belrito.base.activity

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** The stories web view keeps its own pages; links out of it open in the browser. */
class TolstoyWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val scheme = request.url.scheme
        // Web links stay in the view. Any other scheme goes to the system, and returning true
        // keeps the view from loading it.
        if (scheme == "http" || scheme == "https") return false
        view.context.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, request.url))
        return true
    }
}
