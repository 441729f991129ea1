// Stands in for the Shopify Mobile Buy SDK's GraphCall (com.shopify.mobilebuysdk:buy3), which no registry serves.
package com.shopify.buy3;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shopify.graphql.support.TopLevelResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Future;

/** One request to the GraphQL endpoint; its answer is parsed into T. */
public abstract class GraphCall<T> {
    final GraphClient client;
    final String query;
    private volatile Future<?> running;
    private volatile boolean canceled;

    GraphCall(GraphClient client, String query) {
        this.client = client;
        this.query = query;
    }

    /** The type of the answer's data. */
    abstract T parse(JsonObject data) throws Exception;

    /** Sends the request on a background thread; the callback is called there. */
    public GraphCall<T> enqueue(Callback<T> callback) {
        running = client.dispatcher.submit(() -> {
            GraphResponse<T> response;
            try {
                response = execute();
            } catch (GraphError e) {
                if (!canceled) {
                    callback.onFailure(e);
                }
                return;
            }
            if (!canceled) {
                callback.onResponse(response);
            }
        });
        return this;
    }

    public void cancel() {
        canceled = true;
        if (running != null) {
            running.cancel(true);
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Sends the request and waits for its answer. */
    public GraphResponse<T> execute() throws GraphError {
        String body;
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(client.endpoint).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            http.setRequestProperty("Accept", "application/json");
            if (client.accessToken != null) {
                http.setRequestProperty("X-Shopify-Storefront-Access-Token", client.accessToken);
            }
            JsonObject request = new JsonObject();
            request.addProperty("query", query);
            try (OutputStream out = http.getOutputStream()) {
                out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = http.getResponseCode();
            try (InputStream in = status < 400 ? http.getInputStream() : http.getErrorStream()) {
                body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            if (status >= 400) {
                // Each HTTP, network or parse failure is a plain GraphError that differs only in
                // its message prefix, while the Buy SDK gives each kind its own error subclass.
                throw new GraphError("HTTP " + status + ": " + body, null);
            }
        } catch (IOException e) {
            throw new GraphError("Network error: " + e.getMessage(), e);
        }
        try {
            TopLevelResponse response = new TopLevelResponse(JsonParser.parseString(body).getAsJsonObject());
            T data = response.getData() == null ? null : parse(response.getData());
            return new GraphResponse<>(data, response.getErrors());
        } catch (Exception e) {
            throw new GraphError("Invalid response: " + e.getMessage(), e);
        }
    }

    public interface Callback<T> {
        void onResponse(GraphResponse<T> response);

        void onFailure(GraphError error);
    }
}
