/*
 * Wraps the JSON body of a mobile login answer and reads its user id, token, role and shop id on
 * demand, each as a string, or null when the key is absent.
 */
package io.swagger.client.model;

import org.json.JSONException;
import org.json.JSONObject;

/** Answer of POST /api/v1/mobile/login: the merchant's preview token, shop, user and role. */
public class ShopneyMobileLoginSuccessDto {
    private final JSONObject json;

    /**
     * A body that is not a JSON object is rethrown as IllegalArgumentException.
     */
    public ShopneyMobileLoginSuccessDto(String body) {
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String getUserId() {
        return json.optString("userId", null);
    }

    public String getToken() {
        return json.optString("token", null);
    }

    public String getRole() {
        return json.optString("role", null);
    }

    public String getShopId() {
        return json.optString("shopId", null);
    }
}
