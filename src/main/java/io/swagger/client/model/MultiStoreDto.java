package io.swagger.client.model;

import org.json.JSONObject;

/** One of the stores that share the app: its app id and its name. */
public class MultiStoreDto {
    private String appId;
    private String name;

    public static MultiStoreDto fromJson(JSONObject json) {
        MultiStoreDto store = new MultiStoreDto();
        // optString without a fallback yields an empty string, not null, when the key is missing.
        store.appId = json.optString("appId");
        store.name = json.optString("name");
        return store;
    }

    public String getAppId() {
        return appId;
    }

    public String getName() {
        return name;
    }
}
