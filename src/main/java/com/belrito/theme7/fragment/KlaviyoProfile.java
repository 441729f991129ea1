/*
 * Builds a profile object for an anonymous customer, with the device id from the application's
 * preferences as anonymous_id.
 */
package com.belrito.theme7.fragment;

import com.belrito.BelritoApplication;

import org.json.JSONException;
import org.json.JSONObject;

/** The app's merged outline: the customer's Klaviyo profile. */
public final class KlaviyoProfile {
    public static JSONObject anonymousProfile() {
        try {
            return new JSONObject().put("anonymous_id", BelritoApplication.instance.preferences.getString("deviceId", ""));
        } catch (JSONException e) {
            // If put fails, the caller gets an empty object rather than an exception.
            return new JSONObject();
        }
    }
}
