package com.belrito.base.activity;

import android.content.Context;

import com.belrito.BelritoApplication;

import app.confirmation.ConfirmCallback;

/**
 * Loads the merchant's unpublished app config for the preview token (extra "token") and opens it
 * as the launcher does. A failed load asks to try again, or offers the web shop instead.
 */
public class PreviewConfigActivity extends ScanActivity implements ConfirmCallback {
    public Context context = this;

    @Override
    public void loadConfig() {
        // The header goes on the shared client's default headers before the load, so the config
        // request carries the token. It stays there for later requests.
        BelritoApplication.instance.apiClient.getDefaultHeaderMap().put("x-preview-token", getIntent().getStringExtra("token"));
        super.loadConfig();
    }

    @Override
    void onConfigFailed(int statusCode) {
        new PreviewErrorRunnable(this, statusCode, this).run();
    }

    @Override
    public void onAnswer(String answer) {
        // Any answer other than YES leaves the screen as it is.
        if ("YES".equals(answer)) {
            loadConfig();
        }
    }
}
