/*
 * Completes a backend call that posts a product review. On failure, the error is logged through
 * ErrorLogger before the ResultCallback hears of it. On success, the server's string answer is
 * handed on together with the product id given at construction.
 */
package com.belrito.base.service;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.CreateProductReviewRequest;

import java.util.List;
import java.util.Map;

/** Result of posting a review: a failure is logged with its request id; both outcomes go on to callback. */
public class ReviewRequestCallback implements ApiCallback<String> {
    public final CreateProductReviewRequest request;
    public final String requestId;
    public final ResultCallback callback;
    public final String productId;

    public ReviewRequestCallback(CreateProductReviewRequest request, String requestId, ResultCallback callback, String productId) {
        this.request = request;
        this.requestId = requestId;
        this.callback = callback;
        this.productId = productId;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
        // The request id is used as the log tag, so the lines of one request can be filtered by
        // it. The request's string form goes into the message and the exception into the stack
        // trace.
        ErrorLogger.logApiError(request, e, "Acme", "/api/v1/integrations/reviews", requestId);
        // results[0] is the ApiException.
        callback.onResult(false, new Object[] {e});
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void onSuccess(String result, int statusCode, Map<String, List<String>> headers) {
        // results[0] is the raw answer string and results[1] the product id.
        callback.onResult(true, new Object[] {result, productId});
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }
}
