/*
 * Serves as the asynchronous callback of a backend client call that answers with a JSON object.
 * The client calls either onFailure or onSuccess, and each one makes a single onResult call on the
 * stored ResultCallback. The request id travels with every outcome, so one ResultCallback shared
 * by several requests can tell their answers apart.
 */
package com.belrito.base.service;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.CustomerInfoRequestDto;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/** Hands the backend's answer to a customer request, tagged with its request id, to a ResultCallback. */
public class CustomerInfoCallback implements ApiCallback<JSONObject> {
    public final CustomerInfoRequestDto request;
    public final String requestId;
    public final ResultCallback callback;

    public CustomerInfoCallback(CustomerInfoRequestDto request, String requestId, ResultCallback callback) {
        this.request = request;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        // The array is passed as the varargs array itself, so results[0] is the request id. The
        // receiver gets neither the exception nor the status code.
        callback.onResult(false, new Object[] {requestId});
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void onSuccess(JSONObject result, int statusCode, Map<String, List<String>> responseHeaders) {
        // On success, results[0] is the request id and results[1] the answer's JSON.
        callback.onResult(true, new Object[] {requestId, result});
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }
}
