package runners;

import android.webkit.WebView;

import com.belrito.base.util.CommonFunctions;

/** Shows fetched content in a web view on the main thread: its HTML (results[0]) as a page. */
public final class WebViewContentRunnable implements Runnable {
    public final WebView webView;
    public final Object[] results;
    public final int kind;

    public WebViewContentRunnable(WebView webView, Object[] results, int kind) {
        this.webView = webView;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Must run on the main thread, as WebView calls require. results[0] must be a String.
        webView.loadDataWithBaseURL("https://", CommonFunctions.wrapHtml((String) results[0]), "text/html", "utf-8", null);
    }
}
