/*
 * Posts the merchant's e-mail and password as a JSON body to the login endpoint and parses the
 * answer into a ShopneyMobileLoginSuccessDto.
 */
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

import org.json.JSONException;
import org.json.JSONObject;

/** The merchant's login to the preview tools. */
public class MobileLoginEndpointsApi {
    public final ApiClient apiClient;

    public MobileLoginEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** POST /api/v1/mobile/login */
    public void loginAsync(String email, String password, ApiCallback<ShopneyMobileLoginSuccessDto> callback) {
        String body;
        try {
            // JSONObject.put drops a key whose value is null, so a null email or password is left
            // out of the body; a JSONException is rethrown unchecked on the caller's thread before
            // any request starts.
            body = new JSONObject().put("email", email).put("password", password).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        apiClient.executeAsync("POST", "/api/v1/mobile/login", body, ShopneyMobileLoginSuccessDto::new, callback);
    }
}
