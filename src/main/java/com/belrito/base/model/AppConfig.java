/*
 * Wraps one JSON object parsed from text and answers basket widget questions from its top-level
 * keys. Null text gives an empty object, so the flags read false and the widget list is empty.
 * Malformed text throws IllegalStateException. getBasketWidgetSettings returns this same object,
 * so the settings are read from the same keys.
 */
package com.belrito.base.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The basket's widget settings from the app config: whether widgets show, only on an empty basket, and which. */
public class AppConfig {
    public final JSONObject json;

    public AppConfig(String json) {
        try {
            this.json = json == null ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isBasketWidgetEnabled() {
        // optBoolean gives false when the key is absent.
        return json.optBoolean("enabled");
    }

    public AppConfig getBasketWidgetSettings() {
        return this;
    }

    public boolean isEmptyBasketOnly() {
        return json.optBoolean("emptyBasketOnly");
    }

    public List<BasketWidget> getBasketWidgets() {
        List<BasketWidget> widgets = new ArrayList<>();
        JSONArray array = json.optJSONArray("widgets");
        // A missing "widgets" array ends the loop at once, giving an empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject widget = array.optJSONObject(i);
            // For each widget, a missing "productIds" gives null, a missing "enabled" gives true,
            // and a missing "type" gives an empty string.
            widgets.add(new BasketWidget(widget.optString("type"), widget.optString("productIds", null),
                    widget.optBoolean("enabled", true)));
        }
        return widgets;
    }

    /** One basket widget: FAVORITE, RECENTLY_VIEWED, FEATURED (with its product ids) or INTEGRATION. */
    public static class BasketWidget {
        public final String type;
        public final String productIds;
        public final boolean enabled;

        public BasketWidget(String type, String productIds, boolean enabled) {
            this.type = type;
            this.productIds = productIds;
            this.enabled = enabled;
        }

        public String getType() {
            return type;
        }

        public String getProductIds() {
            return productIds;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
