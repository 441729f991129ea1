/*
 * Routes page loads in CommonShowcaseUrlActivity's web screen. Native routing is on when the app
 * config enables native link handling or the activity enables or forces native routing. Then store
 * URLs for login, register, cart, products, collections, blogs and orders open native screens
 * instead. Other pages load in the WebView, with the back and forward buttons tinted and the
 * progress bar shown until onPageFinished. shouldOverrideUrlLoading also hands non-web, store and
 * map links to other apps. Most of its routes close the activity only if isRecentlyLaunched says
 * it opened under 1500 ms ago.
 */
package com.belrito.base.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.belrito.base.util.CommonFunctions
import com.belrito.base.util.UserSession
import com.belrito.base.util.WebViewRouter
import com.belrito.R

/**
 * Reads and changes the activity's state directly: openedUrls, webView, the back and forward
 * buttons, progressBar, launchTime and the two native routing flags.
 */
open class CommonShowcaseWebViewClient(
    val activity: CommonShowcaseUrlActivity
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
        // One app's product designer page needs camera access
        if (UserSession.getAppConfig(io.realm.Realm.getDefaultInstance()).getAppId() == "YOUR_APP_ID") {
            // The camera permission is requested only when the configured app id matches the fixed
            // one and the URL contains this page path. If the permission is already granted, no
            // request is made.
            if (url.contains("create-your-lip-product")) {
                if (activity.checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, arrayOf(android.Manifest.permission.CAMERA), 100)
                }
            }
        }

        // Any one of the three switches turns on native routing. The branches are substring checks
        // tested in order, so the first match wins. Login, register and cart close the activity at
        // once, with no launch-time check.
        if (UserSession.getAppConfig(io.realm.Realm.getDefaultInstance()).isNativeLinkHandlingEnabled() || activity.nativeRoutingEnabled || activity.nativeRoutingForced) {
            if (url.contains("/account/login")) {
                WebViewRouter.openLogin(activity)
                activity.finish()
            } else if (url.contains("/account/register")) {
                WebViewRouter.openRegister(activity)
                activity.finish()
            } else if (url.contains("/cart")) {
                val basketClass = CommonFunctions.getActivityClass("basket", false)
                activity.startActivity(Intent(activity, basketClass))
                activity.finish()
            } else if (CommonFunctions.isUrlOfType(Uri.parse(url), "products") && !activity.openedUrls.contains(url)) {
                // A URL already recorded in openedUrls skips this branch and falls through to the
                // later checks, so it is not routed again.
                WebViewRouter.openProduct(
                    activity,
                    Uri.parse(url).lastPathSegment,
                    url,
                    activity.openedUrls,
                    activity.webView,
                    true
                )
            } else if (CommonFunctions.isUrlOfType(Uri.parse(url), "collections") && !activity.openedUrls.contains(url)) {
                WebViewRouter.openCollection(
                    activity,
                    Uri.parse(url).lastPathSegment,
                    url,
                    activity.openedUrls,
                    activity.webView,
                    true
                )
            } else if (url.contains("/blogs")) {
                CommonFunctions.openBlog(Uri.parse(url), activity, true)
            }  else if (url.contains("/orders")) {
                    CommonFunctions.openOrders(activity, true)
                } else {
                    // No route matched, so the page loads here. Each button is tinted color_26
                    // when the WebView can move that way and base_selected when it cannot.
                    // showNavigationButtons runs whenever either move is possible.
                    super.onPageStarted(view, url, favicon)
                    if (activity.webView.canGoBack()) {
                        activity.showNavigationButtons()
                        activity.backButton.setColorFilter(
                            ContextCompat.getColor(
                                activity,
                                R.color.color_26
                            ), PorterDuff.Mode.SRC_IN
                        )
                    } else {
                        activity.backButton.setColorFilter(
                            ContextCompat.getColor(
                                activity,
                                R.color.base_selected
                            ), PorterDuff.Mode.SRC_IN
                        )
                    }
                    if (activity.webView.canGoForward()) {
                        activity.showNavigationButtons()
                        activity.forwardButton.setColorFilter(
                            ContextCompat.getColor(
                                activity,
                                R.color.color_26
                            ), PorterDuff.Mode.SRC_IN
                        )
                    } else {
                        activity.forwardButton.setColorFilter(
                            ContextCompat.getColor(
                                activity,
                                R.color.base_selected
                            ), PorterDuff.Mode.SRC_IN
                        )
                    }
                    // Shown at every start of an in-WebView load and hidden again in
                    // onPageFinished.
                    activity.progressBar.visibility = View.VISIBLE
                }
            } else {
                // With native routing off, every page loads here, with the same button tinting and
                // progress bar as the fallback branch above.
                super.onPageStarted(view, url, favicon)
                if (activity.webView.canGoBack()) {
                    activity.showNavigationButtons()
                    activity.backButton.setColorFilter(
                        ContextCompat.getColor(
                            activity,
                            R.color.color_26
                        ), PorterDuff.Mode.SRC_IN
                    )
                } else {
                    activity.backButton.setColorFilter(
                        ContextCompat.getColor(
                            activity,
                            R.color.base_selected
                        ), PorterDuff.Mode.SRC_IN
                    )
                }
                if (activity.webView.canGoForward()) {
                    activity.showNavigationButtons()
                    activity.forwardButton.setColorFilter(
                        ContextCompat.getColor(
                            activity,
                            R.color.color_26
                        ), PorterDuff.Mode.SRC_IN
                    )
                } else {
                    activity.forwardButton.setColorFilter(
                        ContextCompat.getColor(
                            activity,
                            R.color.base_selected
                        ), PorterDuff.Mode.SRC_IN
                    )
                }
                activity.progressBar.visibility = View.VISIBLE
            }

    }

    /**
     * Returning true stops the WebView from loading the request. Returning the super result lets
     * it load normally.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // The request is assumed non-null, and a null request throws here.
        val url = request!!.url
        // URLUtil.isNetworkUrl is false for schemes such as mailto: or tel:, so those go out,
        // along with the listed store and map prefixes. If starting the intent throws, the
        // exception is dropped and the request is still consumed.
        if (!URLUtil.isNetworkUrl(url.toString())
            || url.toString().startsWith("https://play.google.com/")
            || url.toString().startsWith("https://maps.app.goo")
            || url.toString().startsWith("https://goo.gl/maps")
            || url.toString().startsWith("https://maps.google.com")
        ) {
            // Non-web links and store or map links are handed to other apps
            activity.run {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = url
                    startActivity(intent)
                } catch (e: Exception) {
                }
            }
            // The activity closes only when this happens within 1500 ms of launch. A link followed
            // later leaves the web screen open behind the other app.
            if (isRecentlyLaunched()) {
                activity.finish()
            }
            return true
        }
        // Uses the same three switches as onPageStarted, but here each match also returns true, so
        // the WebView never loads that URL.
        if (UserSession.getAppConfig(io.realm.Realm.getDefaultInstance()).isNativeLinkHandlingEnabled() || activity.nativeRoutingEnabled || activity.nativeRoutingForced) {
            // This test must come before the plain "/cart" test, which would also match
            // "/cart/add". The add-to-cart request is swallowed without opening anything.
            if (RequestUrlMatcher.urlContains(request, "/cart/add")) {
                if (isRecentlyLaunched()) {
                    activity.finish()
                }
                return true
            } else if (CommonFunctions.isUrlOfType(url, "products") && !activity.openedUrls.contains(url.toString())) {
                // Passes false as the last argument, where onPageStarted passes true. The
                // openedUrls guard lets an already opened URL fall through to the later checks or
                // to normal loading.
                WebViewRouter.openProduct(
                    activity, url.lastPathSegment, url.toString(),
                    activity.openedUrls, activity.webView, false
                )
                if (isRecentlyLaunched()) {
                    activity.finish()
                }
                return true
            } else if (CommonFunctions.isUrlOfType(url, "collections") && !activity.openedUrls.contains(url.toString())) {
                WebViewRouter.openCollection(
                    activity, url.lastPathSegment, url.toString(),
                    activity.openedUrls, activity.webView, false
                )
                if (isRecentlyLaunched()) {
                    activity.finish()
                }
                return true
            } else if (RequestUrlMatcher.urlContains(request, "/account/login")) {
                WebViewRouter.openLogin(activity)
                if (isRecentlyLaunched()) {
                    activity.finish()
                }
                return true
            } else if (RequestUrlMatcher.urlContains(request, "/account/register")) {
                WebViewRouter.openRegister(activity)
                if (isRecentlyLaunched()) {
                    activity.finish()
                }
                return true
            } else if (RequestUrlMatcher.urlContains(request, "/cart")) {
                val basketClass = CommonFunctions.getActivityClass("basket", false)
                activity.startActivity(Intent(activity, basketClass))
                if (isRecentlyLaunched()) {
                    activity.finish()
                }
                return true
            } else if (RequestUrlMatcher.urlContains(request, "/blogs")) {
                CommonFunctions.openBlog(url, activity, false)
                if (isRecentlyLaunched()) {
                    activity.finish()
                }
                return true
            } else if (RequestUrlMatcher.urlContains(request, "/orders")) {
                CommonFunctions.openOrders(activity, false)
                if (isRecentlyLaunched()) {
                    activity.finish()
                }
                return true
            }
        }
        // Reached when no route matched or native routing is off, so the default WebViewClient
        // decision applies.
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Ends the progress display started in onPageStarted.
        activity.progressBar.visibility = View.GONE
    }

    /**
     * Only delegates to the superclass, as do onLoadResource and shouldInterceptRequest below, so
     * no request is intercepted.
     */
    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        return super.shouldInterceptRequest(view, request)
    }

    /**
     * Returns true when under 1500 ms have passed since activity.launchTime. With launchTime 10000
     * and now 11200, the gap of 1200 gives true; at now 11500, the gap equals 1500 and gives
     * false.
     */
    fun isRecentlyLaunched(): Boolean {
        val now = System.currentTimeMillis()
        return now - activity.launchTime < 1500
    }
}
