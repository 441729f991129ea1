/*
 * Reads the token from an authentication answer: getToken is null when the body has no "token"
 * key, and a body that isn't a JSON object throws IllegalArgumentException, which ApiClient
 * reports as onFailure.
 */
package io.swagger.client.model;

import org.json.JSONException;
import org.json.JSONObject;

/** Answer of POST /authenticate. */
public class AuthenticateResponseDto {
    private final String token;

    public AuthenticateResponseDto(String body) {
        try {
            token = new JSONObject(body).optString("token", null);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String getToken() {
        return token;
    }
}
