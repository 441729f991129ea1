/*
 * Runs after the preview authentication call returns. It hides the progress bar and logs the
 * response, any ApiException, the endpoint and the token through ErrorLogger. It then saves the
 * activity's current access token as the preview token, clears the hasPreview flag, hides both
 * preview views and reloads the content with a null argument.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.base.service.ErrorLogger;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;

public final class PreviewAuthRunnable implements Runnable {
    public final ScanActivity.PreviewAuthCallback callback;
    public final AuthenticateDto auth;
    public final ApiException exception;
    public final String token;

    // Resets the preview state after the preview authentication call.
    @Override
    public final void run() {
        callback.outer.progressBar.setVisibility(View.GONE);
        ErrorLogger.log(auth, exception, "Brightcart", "/authenticate/preview", token);
        ScanActivity scanActivity = callback.outer;
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so loadContent already sees the new token and flag.
        scanActivity.preferences.edit().putString("previewAccessToken", scanActivity.accessToken).putBoolean("hasPreview", false).apply();
        scanActivity.previewInfoView.setVisibility(View.GONE);
        scanActivity.previewActionView.setVisibility(View.GONE);
        scanActivity.loadContent(null);
    }

    public PreviewAuthRunnable(ScanActivity.PreviewAuthCallback callback, AuthenticateDto auth, ApiException exception, String token) {
        this.callback = callback;
        this.auth = auth;
        this.exception = exception;
        this.token = token;
    }
}
