package io.swagger.client.model;

import org.json.JSONException;
import org.json.JSONObject;

/** Body of POST /authenticate: the app and the user who asks for a token. */
public class AuthenticateDto {
    public String appId;
    public String userId;

    public AuthenticateDto(String appId, String userId) {
        this.appId = appId;
        this.userId = userId;
    }

    public String toJson() {
        try {
            // org.json's put removes a key given a null value, so a null appId or userId is left
            // out of the body.
            return new JSONObject().put("appId", appId).put("userId", userId).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString() {
        return toJson();
    }
}
