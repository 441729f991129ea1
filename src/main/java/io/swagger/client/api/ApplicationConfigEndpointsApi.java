/*
 * Builds request paths and JSON bodies for the configuration, preview-login, preview-version and
 * customer-deletion endpoints and hands them to the shared ApiClient, naming a parser for each
 * answer. The parsers throw unchecked exceptions on bad JSON, and ApiClient turns those into
 * onFailure with the response's status code.
 */
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/** Application configuration endpoints of the app's backend. */
public class ApplicationConfigEndpointsApi {
    public final ApiClient apiClient;

    public ApplicationConfigEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** GET /api/v1/applications/{appId}/config, asynchronously. */
    public void getApplicationConfig(String appId, ApiCallback<JSONObject> callback) {
        // URLEncoder encodes form data and turns a space into "+", which a path segment reads as a
        // literal plus; the replace makes "my app" into "my%20app".
        String path = "/api/v1/applications/" + URLEncoder.encode(appId, StandardCharsets.UTF_8).replace("+", "%20") + "/config";
        apiClient.executeAsync("GET", path, null, ApplicationConfigEndpointsApi::parse, callback);
    }

    /** POST /authenticate/preview: an access token for a preview token (the body's userId). */
    public void authenticatePreview(io.swagger.client.model.AuthenticateDto body,
            ApiCallback<io.swagger.client.model.AuthenticateResponseDto> callback) {
        apiClient.executeAsync("POST", "/authenticate/preview", body.toJson(), io.swagger.client.model.AuthenticateResponseDto::new, callback);
    }

    /** GET /api/v1/preview/application-properties?version=: whether this version of the preview tools must update. */
    public void getPreviewApplicationProperties(String version,
            ApiCallback<io.swagger.client.model.PreviewApplicationPropertiesDTO> callback) {
        // version is form-encoded here, which suits a query string.
        apiClient.executeAsync("GET", "/api/v1/preview/application-properties?version=" + URLEncoder.encode(version, StandardCharsets.UTF_8),
                null, io.swagger.client.model.PreviewApplicationPropertiesDTO::new, callback);
    }

    /**
     * Wraps the checked JSONException in an unchecked one so ApiClient's RuntimeException handler
     * reports it; any body that isn't a JSON object fails here.
     */
    private static JSONObject parse(String body) {
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /** POST /api/v1/customers/delete: deletes the customer of the request, asynchronously. */
    public void deleteCustomer(io.swagger.client.model.CustomerInfoRequestDto body, ApiCallback<JSONObject> callback) {
        apiClient.executeAsync("POST", "/api/v1/customers/delete", body.toJson(), ApplicationConfigEndpointsApi::parse, callback);
    }
}
