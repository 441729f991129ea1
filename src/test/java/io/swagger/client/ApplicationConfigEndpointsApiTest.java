/*
 * Checks ApplicationConfigEndpointsApi against a local BackendServer: the first call returns the
 * app config, and after the server is told to refuse, the next call fails with 503. The expected
 * appId is read from stubs/standin/data/app-config.json, and Result's future makes the
 * asynchronous call blocking.
 */
package io.swagger.client;

import static org.junit.Assert.assertEquals;

import io.swagger.client.api.ApplicationConfigEndpointsApi;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;

import standin.BackendServer;

public class ApplicationConfigEndpointsApiTest {

    /** Completes with the result on success, or with the status code on failure. */
    static final class Result implements ApiCallback {
        /**
         * Completes with the ApiException itself, not its code, so fetch() returns either a
         * JSONObject or an ApiException and each caller casts to the type it expects.
         */
        final CompletableFuture<Object> done = new CompletableFuture<>();
        public void onFailure(ApiException e, int statusCode, Map map) { done.complete(e); }
        public void onUploadProgress(long bytesWritten, long contentLength, boolean finished) { }
        public void onSuccess(Object response, int statusCode, Map map) { done.complete(response); }
        public void onDownloadProgress(long bytesRead, long contentLength, boolean finished) { }
    }

    private static Object fetch(ApplicationConfigEndpointsApi api, String appId) throws Exception {
        Result r = new Result();
        api.getApplicationConfig(appId, r);
        // The 10 second limit throws TimeoutException if no callback arrives, so the test fails
        // instead of hanging.
        return r.done.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void fetchesConfigThenSeesRefusal() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            String appId = new JSONObject(new String(java.nio.file.Files.readAllBytes(
                    java.nio.file.Path.of("stubs/standin/data/app-config.json")))).getString("appId");
            ApplicationConfigEndpointsApi api = new ApplicationConfigEndpointsApi(new ApiClient().setBasePath(server.baseUrl()));
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", "test-1");
            assertEquals(appId, ((JSONObject) fetch(api, appId)).getString("appId"));

            server.refuse(1);
            ApiException e = (ApiException) fetch(api, appId);
            assertEquals(503, e.getCode());
            assertEquals(503, new JSONObject(e.getResponseBody()).getInt("status"));
        } finally {
            // Stopped in finally so that a failed assertion doesn't leave the server running.
            server.stop();
        }
    }
}
