/*
 * Completes a backend call that returns a product's review summary as a JSON string. The summary's
 * count and average are parsed and handed to a TopRatingCallback. Only a successful call whose
 * text parses as a JSON object reaches the callback.
 */
package com.belrito.base.service;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import theme7helpers.TopRatingCallback;

/** Reads a product's review summary (count and average) and hands it to the page's rating views. */
public class ReviewSummaryCallback implements ApiCallback<String> {
    public final String productId;
    public final String requestId;
    public final TopRatingCallback callback;

    public ReviewSummaryCallback(String productId, String requestId, TopRatingCallback callback) {
        this.productId = productId;
        this.requestId = requestId;
        this.callback = callback;
    }

    /**
     * A failure calls nothing, so the rating views keep whatever they showed before.
     */
    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void onSuccess(String result, int statusCode, Map<String, List<String>> responseHeaders) {
        // Text that is not a JSON object throws JSONException, and onSummary is then not called.
        try {
            JSONObject summary = new JSONObject(result);
            // The opt defaults cover missing keys. For {"total": 3}, the count is 3 and the
            // average falls back to 0.0, and with no "total" the count is 0.
            callback.onSummary(summary.optInt("total"), (float) summary.optDouble("averageRating", 0));
        } catch (JSONException e) {
        }
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }
}
