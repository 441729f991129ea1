/*
 * Receives the result of the chat authenticate request for a message screen. On failure it logs
 * the request body, the exception and the endpoint with the stored tag, then posts a ChatErrorTask
 * with the status code to the UI thread. On success it stores the returned token on the
 * application instance and posts a follow-up ActivityRunnable with kind 2. Progress callbacks are
 * ignored.
 */
package app.chat;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ActivityRunnable;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.service.ErrorLogger;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;

import java.util.Map;
import java.util.Objects;

/**
 * API callback for chat authentication; failures are logged and both outcomes are handled on the UI thread.
 */
public class AuthenticateCallback implements ApiCallback {
    public final MessageScreenActivity screen;
    public final AuthenticateDto dto;
    public final String tag;

    public AuthenticateCallback(MessageScreenActivity screen, AuthenticateDto dto, String tag) {
        this.screen = screen;
        this.dto = dto;
        this.tag = tag;
    }

    @Override // io.swagger.client.ApiCallback
    public void onFailure(ApiException apiException, int statusCode, Map map) {
        ErrorLogger.logApiError(this.dto, apiException, "Acme", "/authenticate", this.tag);
        Objects.requireNonNull(screen);
        screen.runOnUiThread(new ChatErrorTask(screen, statusCode));
    }

    @Override // io.swagger.client.ApiCallback
    public void onUploadProgress(long bytes, long total, boolean done) {
    }

    @Override // io.swagger.client.ApiCallback
    public void onSuccess(Object response, int statusCode, Map map) {
        AuthenticateResponseDto authenticateResponseDto = (AuthenticateResponseDto) response;
        // The token is saved before the runnable is posted, so whatever that runnable starts
        // already sees the new value.
        BelritoApplication.instance.authToken = authenticateResponseDto.getToken();
        this.screen.runOnUiThread(new ActivityRunnable(this, 2));
    }

    @Override // io.swagger.client.ApiCallback
    public void onDownloadProgress(long bytes, long total, boolean done) {
    }
}
