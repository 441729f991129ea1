package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.model.CreateProductReviewRequest;

/** Endpoints of the store's integrations (product reviews) on the app's backend. */
public class IntegrationEndpointsApi {
    public final ApiClient apiClient;

    public IntegrationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    /** POST /api/v1/integrations/reviews: answers the created review's JSON. */
    public void createProductReviewAsync(CreateProductReviewRequest body, ApiCallback<String> callback) {
        // The identity parser hands the raw body to the callback. An empty body still gives null.
        apiClient.executeAsync("POST", "/api/v1/integrations/reviews", body.toJson(), json -> json, callback);
    }

    /** GET /api/v1/integrations/reviews?productId=: a product's review count and average rating. */
    public void getReviewSummaryAsync(String productId, ApiCallback<String> callback) {
        // productId is URL-encoded, so an id containing / or & stays a single query value.
        apiClient.executeAsync("GET", "/api/v1/integrations/reviews?productId=" + java.net.URLEncoder.encode(productId,
                java.nio.charset.StandardCharsets.UTF_8), null, json -> json, callback);
    }
}
