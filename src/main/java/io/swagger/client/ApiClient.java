/*
 * Runs the app's backend calls over HttpURLConnection on a shared pool of background threads and
 * reports each outcome to an ApiCallback. executeAsync hands the work to execute, which sends the
 * default headers and an optional JSON body, reads the response, and passes a 2xx body through the
 * caller's parse function. Any other status, an IOException or a RuntimeException thrown by parse
 * ends in onFailure instead. The base path and header map belong to each client, while the thread
 * pool is shared by every client.
 */
package io.swagger.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

/** HTTP client of the app's backend: base path, default headers and asynchronous JSON calls. */
public class ApiClient {
    /**
     * Four daemon threads serve all ApiClient instances, so at most four calls run at once and the
     * rest wait in the queue; being daemon threads, they don't keep the JVM alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "ApiClient");
        t.setDaemon(true);
        return t;
    });

    public String basePath = "http://127.0.0.1";
    /**
     * A concurrent map, because callers may change headers while calls read them on pool threads;
     * getDefaultHeaderMap hands out this live map, so changes apply to later calls.
     */
    public Map<String, String> defaultHeaderMap = new ConcurrentHashMap<>();

    public ApiClient() {
        defaultHeaderMap.put("Accept", "application/json");
    }

    public ApiClient setBasePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    public Map<String, String> getDefaultHeaderMap() {
        return defaultHeaderMap;
    }

    /** Runs the call on a background thread and reports to the callback. */
    public <T> void executeAsync(String method, String path, String jsonBody,
                                 Function<String, T> parse, ApiCallback<T> callback) {
        EXECUTOR.execute(() -> execute(method, path, jsonBody, parse, callback));
    }

    private <T> void execute(String method, String path, String jsonBody,
                             Function<String, T> parse, ApiCallback<T> callback) {
        Map<String, List<String>> headers = Collections.emptyMap();
        int code = 0;
        String body;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(basePath + path).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            // Iterates a snapshot so each request sends one consistent set of headers even if the
            // map changes meanwhile.
            for (Map.Entry<String, String> h : new HashMap<>(defaultHeaderMap).entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            if (jsonBody != null) {
                byte[] bytes = jsonBody.getBytes(StandardCharsets.UTF_8);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                conn.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(bytes);
                }
                // Progress is reported only once, after the whole body has been written.
                callback.onUploadProgress(bytes.length, bytes.length, true);
            }
            code = conn.getResponseCode();
            headers = responseHeaders(conn);
            // Error statuses are read from the error stream, which may be null; a null stream is
            // read as an empty body.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            body = in == null ? "" : readAll(in);
            callback.onDownloadProgress(body.length(), conn.getContentLengthLong(), true);
            conn.disconnect();
        } catch (IOException e) {
            // Any I/O failure reports statusCode 0, even when a status had already arrived; the
            // headers are those read so far, or empty.
            ApiException ex = new ApiException(e.toString());
            ex.initCause(e);
            callback.onFailure(ex, 0, headers);
            return;
        }
        if (code >= 200 && code < 300) {
            T result;
            try {
                // A null parser or an empty body (e.g. a 204) gives a null result without calling
                // parse.
                result = parse == null || body.isEmpty() ? null : parse.apply(body);
            } catch (RuntimeException e) {
                callback.onFailure(new ApiException(code, "Bad response: " + e.getMessage(), headers, body), code, headers);
                return;
            }
            callback.onSuccess(result, code, headers);
        } else {
            // Every status outside 200–299, 3xx included, is a failure that carries the body.
            callback.onFailure(new ApiException(code, "HTTP " + code, headers, body), code, headers);
        }
    }

    private static Map<String, List<String>> responseHeaders(HttpURLConnection conn) {
        Map<String, List<String>> headers = new LinkedHashMap<>();
        // HttpURLConnection keys the status line under null, so that entry is skipped.
        for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
            if (h.getKey() != null) {
                headers.put(h.getKey(), h.getValue());
            }
        }
        return headers;
    }

    private static String readAll(InputStream in) throws IOException {
        // The stream is closed afterwards; the bytes are decoded as UTF-8 whatever charset the
        // response declares.
        try (in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
