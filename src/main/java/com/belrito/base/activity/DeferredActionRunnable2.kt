/*
 * Deferred work chosen by kind: 0 hides a product detail web view if one exists, and any other
 * kind restarts the scanner.
 */
package com.belrito.base.activity

import android.view.View

class DeferredActionRunnable2(
    val target: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as BaseProductDetailActivity.WebViewHelper).let {
                val webView = it.webView
                if (webView != null) {
                    webView.visibility = View.GONE
                }
            }
            else -> (target as ScanActivity).restartScan()
        }
    }
}
