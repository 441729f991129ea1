/*
 * Signs the customer in to one of four loyalty programmes. Each public method picks the
 * programme's path segment and the one or two body fields it sends, and init builds the JSON body
 * and posts it through ApiClient. Answers are parsed as JSON objects, and a parse failure reaches
 * the callback as onFailure.
 */
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.model.GrowaveLoyaltyInitDTO;
import io.swagger.client.model.LoyaltyLionInitRequestDTO;
import io.swagger.client.model.SmileInitDTO;
import io.swagger.client.model.YotpoLoyaltyInitDTO;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Loyalty endpoints of the app's backend: each signs the customer in to the store's loyalty programme. */
public class LoyaltyIntegrationEndpointsApi {
    public final ApiClient apiClient;

    public LoyaltyIntegrationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** POST /api/v1/loyalty/growave/init, asynchronously. */
    public void initGrowaveAsync(GrowaveLoyaltyInitDTO body, ApiCallback<JSONObject> callback) {
        // Growave takes only customerId, so the second key and value are null and init skips them.
        init("growave", "customerId", body.customerId, null, null, callback);
    }

    /** POST /api/v1/loyalty/smile/init, asynchronously. */
    public void initSmileAsync(SmileInitDTO body, ApiCallback<JSONObject> callback) {
        init("smile", "customerToken", body.customerToken, null, null, callback);
    }

    /** POST /api/v1/loyalty/yotpo/init, asynchronously. */
    public void initYotpoAsync(YotpoLoyaltyInitDTO body, ApiCallback<JSONObject> callback) {
        init("yotpo", "email", body.email, null, null, callback);
    }

    /** POST /api/v1/loyalty/loyaltylion/init, asynchronously. */
    public void initLoyaltyLionAsync(LoyaltyLionInitRequestDTO body, ApiCallback<JSONObject> callback) {
        // The only programme that sends two fields: {"email": …, "customerToken": …} is posted to
        // /api/v1/loyalty/loyaltylion/init.
        init("loyaltylion", "email", body.email, "customerToken", body.customerToken, callback);
    }

    private void init(String programme, String key, String value, String key2, String value2,
                      ApiCallback<JSONObject> callback) {
        // A HashMap, so the order of fields in the JSON text is not fixed.
        Map<String, String> body = new HashMap<>();
        body.put(key, value);
        // Only key2 decides whether the second pair is added; value2 is put even when it is null.
        if (key2 != null) {
            body.put(key2, value2);
        }
        // programme is one of the fixed names above and is put into the path without encoding.
        apiClient.executeAsync("POST", "/api/v1/loyalty/" + programme + "/init", new JSONObject(body).toString(),
                LoyaltyIntegrationEndpointsApi::parse, callback);
    }

    /**
     * Turns bad JSON into an unchecked exception, which ApiClient reports as onFailure with the
     * status code.
     */
    private static JSONObject parse(String body) {
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
