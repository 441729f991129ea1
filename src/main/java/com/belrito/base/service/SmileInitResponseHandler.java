/*
 * Completes the backend client's Smile.io loyalty init call. A successful JSON answer is saved
 * into the user session and then passed to the ResultCallback as its only result. A failure passes
 * the ApiException instead.
 */
package com.belrito.base.service;

import com.belrito.base.util.UserSession;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.SmileInitDTO;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** Keeps the customer's Smile.io sign-in that the backend's loyalty init returns, then tells callback. */
public final class SmileInitResponseHandler implements ApiCallback<JSONObject> {
    public final SmileInitDTO request;
    public final String requestId;
    public final ResultCallback callback;

    public SmileInitResponseHandler(SmileInitDTO request, String requestId, ResultCallback callback) {
        this.request = request;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        // The exception is the single result, so the receiver can read its message or status from
        // it.
        callback.onResult(false, new Object[] {e});
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void onSuccess(JSONObject result, int statusCode, Map<String, List<String>> responseHeaders) {
        // The session is updated before onResult, so code that runs from the callback already sees
        // the Smile.io sign-in.
        UserSession.saveCustomerInfo(result);
        callback.onResult(true, new Object[] {result});
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }
}
