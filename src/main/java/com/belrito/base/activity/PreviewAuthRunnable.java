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
        ScanActivity.PreviewAuthCallback previewAuthCallback = this.callback;
        AuthenticateDto authenticateDto = this.auth;
        ApiException apiException = this.exception;
        String str = this.token;
        previewAuthCallback.outer.progressBar.setVisibility(View.GONE);
        // Logs the response or exception for the preview endpoint together with the token.
        ErrorLogger.log(authenticateDto, apiException, "Brightcart", "/authenticate/preview", str);
        ScanActivity scanActivity = previewAuthCallback.outer;
        // The activity's access token is saved as the preview token.
        scanActivity.preferences.edit().putString("previewAccessToken", scanActivity.accessToken).putBoolean("hasPreview", false).apply();
        scanActivity.previewInfoView.setVisibility(View.GONE);
        scanActivity.previewActionView.setVisibility(View.GONE);
        scanActivity.loadContent(null);
    }

    public PreviewAuthRunnable(ScanActivity.PreviewAuthCallback previewAuthCallback, AuthenticateDto authenticateDto, ApiException apiException, String str) {
        this.callback = previewAuthCallback;
        this.auth = authenticateDto;
        this.exception = apiException;
        this.token = str;
    }
}
