package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.belrito.R;
import com.belrito.base.service.ResultCallback;
import com.belrito.base.util.UserSession;
import com.belrito.base.view.ObservableWebView;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * A store web page opened from a link (a product's link, a chat message's): the page in a web
 * view whose client routes store links to the app's own screens, with back and forward arrows that
 * show once the page has history.
 */
public class CommonShowcaseUrlActivity extends BelritoBaseActivity {
    public WebView webView;
    public ArrayList<String> openedUrls = new ArrayList<>();
    public boolean nativeRoutingEnabled;
    public boolean nativeRoutingForced;
    public long launchTime;
    public View bottomBar;
    public ImageView backButton;
    public ImageView forwardButton;
    public View progressBar;
    public boolean isBottomBarHidden;
    /**
     * Milliseconds for the bottom bar's show and hide animations.
     */
    public int animationDuration = 300;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showcase_url);
        launchTime = System.currentTimeMillis();
        webView = findViewById(R.id.webView);
        bottomBar = findViewById(R.id.navigationBar);
        backButton = findViewById(R.id.backBtn);
        forwardButton = findViewById(R.id.forwardBtn);
        progressBar = findViewById(R.id.progressView);
        webView.getSettings().setJavaScriptEnabled(true);
        // The layout's webView must be an ObservableWebView, because the next line casts to it for
        // scroll events.
        webView.setWebViewClient(new CommonShowcaseWebViewClient(this));
        ((ObservableWebView) webView).setScrollListener(new WebViewScrollListener(this));
        backButton.setOnClickListener(new ActionClickListener4(this, 1));
        forwardButton.setOnClickListener(new NavigationClickListener3(this, 1));
        findViewById(R.id.shareBtn).setOnClickListener(new ToolbarClickListener4(this, 1));
        findViewById(R.id.closeBtn).setOnClickListener(new ListClickListener(this, 1));
        // The web address is read here, on the main thread, because a Realm instance is bound to
        // the thread that opened it. The task then runs on its own thread.
        new Thread(new ShowcaseUrlTask(new UrlLoader(this), getIntent().getStringExtra("url"),
                UserSession.getSession(Realm.getDefaultInstance()).getWebUrl(), 1)).start();
    }

    /**
     * This only makes the bar visible, so a bar that was moved or faded by hiding stays that way,
     * unlike with showBottomBar.
     */
    public void showNavigationButtons() {
        bottomBar.setVisibility(View.VISIBLE);
    }

    public void showBottomBar() {
        // Translation and alpha are reset as well, undoing a slide or fade, so the bar shows in
        // full.
        isBottomBarHidden = false;
        bottomBar.setTranslationY(0);
        bottomBar.setAlpha(1);
        bottomBar.setVisibility(View.VISIBLE);
    }

    /** Shows a page that ShowcaseUrlTask loaded in the screen's web view. */
    public static class UrlLoader {
        public final CommonShowcaseUrlActivity activity;

        public UrlLoader(CommonShowcaseUrlActivity activity) {
            this.activity = activity;
        }

        /** Hands loadShowcase's page (its address and HTML) to the loader, on the main thread. */
        public static final class ShowcaseUrlLoadCallback implements ResultCallback {
            public final UrlLoader loader;

            public ShowcaseUrlLoadCallback(UrlLoader loader) {
                this.loader = loader;
            }

            @Override
            public void onResult(boolean success, Object... results) {
                // A failed load leaves the view as it was. The page's address serves as the base
                // URL, so its relative links resolve, and as the history URL, so back returns to
                // it. WebView is called on the main thread.
                if (success) {
                    loader.activity.runOnUiThread(() -> loader.activity.webView.loadDataWithBaseURL((String) results[0],
                            (String) results[1], "text/html", "utf-8", (String) results[0]));
                }
            }
        }
    }
}
