/*
 * Routes page loads in the size guide screen and shows loadingDialog from each page start until
 * onPageFinished. Native routing here depends only on the app config flag. When it is on, login,
 * register, cart, product, collection and orders URLs open native screens.
 * shouldOverrideUrlLoading also routes blogs and swallows add-to-cart requests. Unlike the
 * showcase client, only login and register close the activity, and no link is handed to other
 * apps.
 */
package com.belrito.base.activity

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.belrito.base.util.CommonFunctions
import com.belrito.base.util.UserSession
import com.belrito.base.util.WebViewRouter
import com.belrito.base.view.ObservableWebView

/**
 * webView is the view passed to the router for product and collection links. activity supplies
 * openedUrls and the context used to start screens.
 */
open class SizeGuideWebViewClient(
    val activity: SizeGuideActivity,
    val loadingDialog: AlertDialog,
    val webView: ObservableWebView
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
        // Shown before any routing check, for every page start; onPageFinished dismisses it.
        loadingDialog.show()
        if (UserSession.getAppConfig(io.realm.Realm.getDefaultInstance()).isNativeLinkHandlingEnabled()) {
            if (url.contains("/account/login")) {
                WebViewRouter.openLogin(activity)
                activity.finish()
            } else if (url.contains("/account/register")) {
                WebViewRouter.openRegister(activity)
                activity.finish()
            } else if (url.contains("/cart")) {
                // The basket opens on top and the size guide stays open, unlike after login or
                // register.
                val basketClass = CommonFunctions.getActivityClass("basket", false)
                activity.getContext().startActivity(Intent(activity.getContext(), basketClass))
            } else if (CommonFunctions.isUrlOfType(Uri.parse(url), "products") && !activity.openedUrls.contains(url)) {
                WebViewRouter.openProduct(
                    activity,
                    Uri.parse(url).lastPathSegment,
                    url,
                    activity.openedUrls,
                    webView,
                    false
                )
            } else if (CommonFunctions.isUrlOfType(Uri.parse(url), "collections") && !activity.openedUrls.contains(url)) {
                WebViewRouter.openCollection(
                    activity,
                    Uri.parse(url).lastPathSegment,
                    url,
                    activity.openedUrls,
                    webView,
                    false
                )
            } else if (url.contains("/orders")) {
                CommonFunctions.openOrders(activity, false)
            } else {
                // Matched URLs return without calling super; only unmatched ones reach the
                // superclass.
                super.onPageStarted(view, url, favicon)
            }
        } else {
            super.onPageStarted(view, url, favicon)
        }
    }

    /**
     * Returning true tells the WebView not to load the request. Every route returns true, and
     * nothing here finishes the activity.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        if (UserSession.getAppConfig(io.realm.Realm.getDefaultInstance()).isNativeLinkHandlingEnabled()) {
            // Tested before "/cart", which would also match, so add-to-cart requests are
            // swallowed.
            if (RequestUrlMatcher.urlContains(request, "/cart/add")) {
                return true
            } else if (CommonFunctions.isUrlOfType(request!!.url, "products") && !activity.openedUrls.contains(request!!.url.toString())) {
                WebViewRouter.openProduct(
                    activity,
                    request.url.lastPathSegment,
                    request.url.toString(),
                    activity.openedUrls,
                    webView,
                    false
                )
                return true
            } else if (CommonFunctions.isUrlOfType(request!!.url, "collections") && !activity.openedUrls.contains(request!!.url.toString())) {
                WebViewRouter.openCollection(
                    activity,
                    request.url.lastPathSegment,
                    request.url.toString(),
                    activity.openedUrls,
                    webView,
                    false
                )
                return true
            } else if (RequestUrlMatcher.urlContains(request, "/account/login")) {
                WebViewRouter.openLogin(activity)
                return true
            } else if (RequestUrlMatcher.urlContains(request, "/account/register")) {
                WebViewRouter.openRegister(activity)
                return true
            } else if (RequestUrlMatcher.urlContains(request, "/cart")) {
                val basketClass = CommonFunctions.getActivityClass("basket", false)
                activity.getContext().startActivity(Intent(activity.getContext(), basketClass))
                return true
            } else if (RequestUrlMatcher.urlContains(request, "/blogs")) {
                // Blogs are routed only here, since onPageStarted has no blog branch.
                CommonFunctions.openBlog(request!!.url, activity, false)
                return true
            } else if (RequestUrlMatcher.urlContains(request, "/orders")) {
                CommonFunctions.openOrders(activity, false)
                return true
            } else {
                // Unmatched URLs load normally, as they also do when native routing is off.
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // Dismissed before super runs, closing the dialog opened in onPageStarted.
        loadingDialog.dismiss()
        super.onPageFinished(view, url)
    }
}
