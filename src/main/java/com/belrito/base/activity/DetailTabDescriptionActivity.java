package com.belrito.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.belrito.R;
import com.belrito.base.model.CartItem;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.UserSession;

import io.realm.Realm;

/**
 * A product's description or one of its tabs ("content"; with "type" "url" a page of the web shop,
 * else the tab's HTML), whose store links open the app's own screens.
 */
public class DetailTabDescriptionActivity extends BelritoBaseActivity {
    public View loadingView;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_tab_description);
        loadingView = findViewById(R.id.loadingView);
        webView = findViewById(R.id.webView);
        findViewById(R.id.backBtn).setOnClickListener(new NavClickListener(this, 3));
        // Called on the main thread, runOnUiThread runs the task at once rather than later.
        runOnUiThread(new TabLoadRunnable(this, getIntent().getStringExtra("content"), getIntent().getStringExtra("type")));
    }

    public View getLoadingView() {
        return loadingView;
    }

    public Context getmContext() {
        return this;
    }

    /** Shows content: in mode "url" the page at that address, else the HTML itself on the web shop's address. */
    public void loadDescription(String content, String mode, int unused) {
        // The client is set before loading and gets the mode for its link handling.
        webView.setWebViewClient(new DetailWebViewClient(this, mode));
        if ("url".equals(mode)) {
            webView.loadUrl(content);
        } else {
            // Using the shop's web address as the base lets relative links and resources in the
            // tab's HTML resolve against the shop.
            webView.loadDataWithBaseURL(UserSession.getSession(Realm.getDefaultInstance()).getWebUrl(), content,
                    "text/html", "UTF-8", null);
        }
    }

    public void openProduct(CartItem product) {
        // The product detail screen gets the product's id as the extra "productId".
        startActivity(new Intent(this, CommonFunctions.getActivityClass("productDetail", true))
                .putExtra("productId", product.getProductId()));
    }
}
