package com.belrito.base.activity;

import android.view.View;

import com.belrito.R;

import confirm.ConfirmCallback;

/**
 * Loads the live app config again after the launcher's load failed. A failed load asks to try
 * again, or to open the web shop instead when the store's web address is known.
 */
public class LiveConfigActivity extends ScanActivity implements ConfirmCallback {
    public View progressView;

    @Override
    public void loadConfig() {
        // Looked up on every load, since a YES answer after a failure loads again.
        progressView = findViewById(R.id.progressView);
        progressView.setVisibility(View.VISIBLE);
        super.loadConfig();
    }

    @Override
    void onConfigFailed(int statusCode) {
        // This screen is also the confirm callback, so its own onAnswer handles the retry.
        new LiveConfigErrorRunnable(this, statusCode, this).run();
    }

    @Override
    public void onAnswer(String answer) {
        // Any answer other than YES leaves the screen as it is.
        if ("YES".equals(answer)) {
            loadConfig();
        }
    }
}
