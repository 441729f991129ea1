package io.swagger.client;

import java.util.List;
import java.util.Map;

/** Callback of an asynchronous backend call. Methods run on a background thread. */
public interface ApiCallback<T> {
    /** onFailure: the call failed (statusCode 0 when no response came). */
    void a(ApiException e, int statusCode, Map<String, List<String>> responseHeaders);

    /** onUploadProgress. */
    void b(long bytesWritten, long contentLength, boolean done);

    /** onSuccess: a 2xx response with its parsed body. */
    void c(T result, int statusCode, Map<String, List<String>> responseHeaders);

    /** onDownloadProgress. */
    void d(long bytesRead, long contentLength, boolean done);
}
