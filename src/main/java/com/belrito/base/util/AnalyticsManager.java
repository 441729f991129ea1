package com.belrito.base.util;

import android.util.Log;

import com.belrito.base.model.Integration;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Fans app events and screen views out to the trackers the store uses; here it logs them. */
public class AnalyticsManager {
    public enum EventType { MENU }

    public enum Screen { MENU }

    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void logEvent(String name) {
        Log.i("AnalyticsManager", "event " + name);
    }

    /** A message sent to support, with the request type and the product it is about. */
    public void trackChatMessage(String type, com.belrito.base.model.CartItem product) {
        Log.i("AnalyticsManager", "chat message " + type + (product == null ? "" : " " + product.getProductId()));
    }

    public void logScreen(String name) {
        Log.i("AnalyticsManager", "screen " + name);
    }

    /** The store's Adjust event tokens by event name, or null without the Adjust integration. */
    public Map<String, String> getAdjustEventTokens() {
        String json = Integration.getSetting("adjust", "eventTokens");
        if (json == null) {
            return null;
        }
        Map<String, String> tokens = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> names = object.keys(); names.hasNext(); ) {
                String name = names.next();
                tokens.put(name, object.getString(name));
            }
        } catch (org.json.JSONException e) {
            Log.w("AnalyticsManager", "Bad Adjust event tokens", e);
        }
        return tokens;
    }

    /** The product lists that screen views are sent for. */
    public enum ListType { PRODUCT_LIST, FAVORITES_LIST, RECENTLY_LIST }

    public String categoryId;
    public String categoryTitle;
    public String categoryType;

    public void trackScreen(String name) {
        logScreen(name);
    }

    public void trackScreenWithProperties(String name, java.util.Map<String, Object> properties) {
        logScreen(name);
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public void trackProductClick(String source, com.belrito.base.model.CartItem product) {
        logEvent("product_click:" + source + ":" + product.getProductId());
    }

    public void logEvent(String name, android.os.Bundle params) {
        logEvent(name);
    }

    /** The event that the last share was logged as. */
    public final com.belrito.base.model.ShareData shareData = new com.belrito.base.model.ShareData();
    public final FirebaseTracker firebase = new FirebaseTracker();

    /** The Firebase Analytics tracker. */
    public static class FirebaseTracker {
        public final com.google.firebase.analytics.FirebaseAnalytics analytics = new com.google.firebase.analytics.FirebaseAnalytics();
    }

    public void logEvent(com.belrito.base.model.ShareData event) {
        logEvent(event.category + ":" + event.action + ":" + event.label);
    }

    public void trackProductEvent(String productId, String event) {
        logEvent("product_" + event + ":" + productId);
    }

    public void trackProductShare(String productId) {
        trackProductEvent(productId, "share");
    }
}
