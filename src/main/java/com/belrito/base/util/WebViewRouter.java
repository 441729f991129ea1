package com.belrito.base.util;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import java.util.List;

/** Opens the app's own screens for the store web links that its web pages route natively. */
public class WebViewRouter {

    public static void openLogin(Activity activity) {
        // The login screen's class is resolved by name at run time within the activity's own
        // package.
        activity.startActivity(new Intent().setClassName(activity, CommonFunctions.getScreenName("login")));
    }

    public static void openRegister(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, "com.belrito.base.activity.CommonSignUpActivity"));
    }

    /**
     * Opens the product of handle. The url is kept in openedUrls so that the page may load it when
     * it comes back to it; with leavePage the web view, which has started loading it, goes back.
     */
    public static void openProduct(Activity activity, String handle, String url, List<String> openedUrls, WebView webView, boolean leavePage) {
        open(activity, "products", handle, url, openedUrls, webView, leavePage);
    }

    public static void openCollection(Activity activity, String handle, String url, List<String> openedUrls, WebView webView, boolean leavePage) {
        open(activity, "collections", handle, url, openedUrls, webView, leavePage);
    }

    private static void open(Activity activity, String type, String handle, String url, List<String> openedUrls, WebView webView, boolean leavePage) {
        // The url is recorded before leaving, so a later load of it by the page can be recognised.
        openedUrls.add(url);
        if (leavePage) {
            // Stops the load the link started, then goes back, so the web view stays on the page
            // the link was tapped from. With no history it stays on the stopped load.
            webView.stopLoading();
            if (webView.canGoBack()) {
                webView.goBack();
            }
        }
        ActivityLauncher.Companion.launch(activity, type, handle, -1);
    }
}
