package io.swagger.client;

import java.util.List;
import java.util.Map;

/** Callback of an asynchronous backend call. Methods run on a background thread. */
public interface ApiCallback<T> {
    /** The call failed (statusCode 0 when no response came). */
    void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders);

    /** How much of the request body has been sent. */
    void onUploadProgress(long bytesWritten, long contentLength, boolean done);

    /** A 2xx response with its parsed body. */
    void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders);

    /** How much of the response body has been read. */
    void onDownloadProgress(long bytesRead, long contentLength, boolean done);
}
