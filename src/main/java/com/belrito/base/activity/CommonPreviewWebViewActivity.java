/*
 * Loads the merchant dashboard in a web view and adds the application's preview token and shop id
 * as query parameters. When "from" is create_push_notification, it opens the
 * push-notifications/new path and hides the create-push button. The activity itself is exposed to
 * page script as "android", so the page's onUrlChange calls are passed to the web view client on
 * the UI thread.
 */
package com.belrito.base.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.belrito.BelritoApplication;
import com.belrito.R;

/**
 * The merchant's dashboard, signed in with the preview token; "from" = create_push_notification
 * opens its page for writing a push notification.
 */
public class CommonPreviewWebViewActivity extends BelritoBaseActivity {
    public View loadingView;
    public View progressBar;
    public WebView webView;
    private PreviewWebViewClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_web_view);
        String from = getIntent().getStringExtra("from");
        // Both fields point at the same progress view.
        loadingView = progressBar = findViewById(R.id.progressView);
        webView = findViewById(R.id.webView);
        findViewById(R.id.backBtn).setOnClickListener(new ActivityBackClickListener(this, 1));
        View createPush = findViewById(R.id.createPushBtn);
        createPush.setOnClickListener(new ToolbarClickListener3(this, 1));
        // The constant's equals takes a null extra, so a missing "from" shows the button.
        createPush.setVisibility("create_push_notification".equals(from) ? View.GONE : View.VISIBLE);
        client = new PreviewWebViewClient(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(client);
        // Registered before loadUrl, so page script can reach the interface from its first load.
        webView.addJavascriptInterface(this, "android");
        Uri.Builder url = Uri.parse(getString(R.string.preview_dashboard_url)).buildUpon();
        if ("create_push_notification".equals(from)) {
            // Each segment is appended under the dashboard path, and the token and shopId query
            // parameters are added after it.
            url.appendPath("push-notifications").appendPath("new");
        }
        webView.loadUrl(url.appendQueryParameter("token", BelritoApplication.instance.previewToken)
                .appendQueryParameter("shopId", BelritoApplication.instance.previewShopId).build().toString());
    }

    /** Told by the page where it now is, once it has loaded. */
    @JavascriptInterface
    public void onUrlChange(String url) {
        // JavaScript interface calls arrive off the UI thread, so the client work is posted to it;
        // the reported url is not passed along.
        runOnUiThread(new MessageActionRunnable(client, 1));
    }
}
