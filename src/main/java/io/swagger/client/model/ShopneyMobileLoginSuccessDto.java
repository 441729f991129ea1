package io.swagger.client.model;

import org.json.JSONException;
import org.json.JSONObject;

/** Answer of POST /api/v1/mobile/login: the merchant's preview token, shop, user and role. */
public class ShopneyMobileLoginSuccessDto {
    private final JSONObject json;

    public ShopneyMobileLoginSuccessDto(String body) {
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** getUserId */
    public String a() {
        return json.optString("userId", null);
    }

    /** getToken */
    public String b() {
        return json.optString("token", null);
    }

    /** getRole */
    public String c() {
        return json.optString("role", null);
    }

    /** getShopId */
    public String d() {
        return json.optString("shopId", null);
    }
}
