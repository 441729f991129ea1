/*
 * Loads the page named by the intent's "url" extra into the observable web view and hands the web
 * view client the loading dialog and the view. Beyond that setup and the back button, the activity
 * only exposes itself as a Context.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belrito.R;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.view.ObservableWebView;

import java.util.ArrayList;

/** A product's size guide page, with a loading dialog while a page loads, store links routed natively, and a back button. */
public class SizeGuideActivity extends BelritoBaseActivity {
    public ArrayList<String> openedUrls = new ArrayList<>();
    public ObservableWebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_size_guide);
        webView = findViewById(R.id.webView);
        findViewById(R.id.backBtn).setOnClickListener(new NavClickListener(this, 4));
        // The dialog is only created and passed to the client here; this activity never shows or
        // dismisses it itself.
        AlertDialog loadingDialog = CommonFunctions.createProgressDialog(this);
        webView.setWebViewClient(new SizeGuideWebViewClient(this, loadingDialog, webView));
        // The client is set before loading so the very first page already goes through it; a
        // missing "url" extra passes null.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Returns the activity itself, for holders that need this screen as a Context.
     */
    public Context getContext() {
        return this;
    }
}
