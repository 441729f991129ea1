package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.model.CreateProductReviewRequest;

/** Endpoints of the store's integrations (product reviews) on the app's backend. */
public class IntegrationEndpointsApi {
    public final ApiClient a;

    public IntegrationEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
    }

    public ApiClient getApiClient() {
        return a;
    }

    /** POST /api/v1/integrations/reviews: answers the created review's JSON. */
    public void createProductReviewAsync(CreateProductReviewRequest body, ApiCallback<String> callback) {
        a.executeAsync("POST", "/api/v1/integrations/reviews", body.toJson(), json -> json, callback);
    }

    /** GET /api/v1/integrations/reviews?productId=: a product's review count and average rating. */
    public void c(String productId, ApiCallback<String> callback) {
        a.executeAsync("GET", "/api/v1/integrations/reviews?productId=" + java.net.URLEncoder.encode(productId,
                java.nio.charset.StandardCharsets.UTF_8), null, json -> json, callback);
    }
}
