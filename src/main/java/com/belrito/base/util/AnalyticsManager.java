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

    /**
     * One shared instance, so the category fields and pending event are shared by all callers.
     */
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void logEvent(String name) {
        // Events are only written to the log.
        Log.i("AnalyticsManager", "event " + name);
    }

    /** A message sent to support, with the request type and the product it is about. */
    public void trackChatMessage(String type, com.belrito.base.model.CartItem product) {
        // Without a product only the type is logged.
        Log.i("AnalyticsManager", "chat message " + type + (product == null ? "" : " " + product.getProductId()));
    }

    /** An event of one customer, by e-mail. */
    public void sendUserEvent(String email, String event) {
        Log.i("AnalyticsManager", "user " + email + " " + event);
    }

    public void logScreen(String name) {
        Log.i("AnalyticsManager", "screen " + name);
    }

    /** The store's Adjust event tokens by event name, or null without the Adjust integration. */
    public Map<String, String> getAdjustEventTokens() {
        String json = Integration.getSetting("adjust", "eventTokens");
        // Null means there is no Adjust setting, which differs from an empty map.
        if (json == null) {
            return null;
        }
        Map<String, String> tokens = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> names = object.keys(); names.hasNext(); ) {
                String name = names.next();
                // A value that is not text is turned into text by getString.
                tokens.put(name, object.getString(name));
            }
        } catch (org.json.JSONException e) {
            // Bad JSON is logged, not thrown. Tokens read before the bad part are kept.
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

    /** The app event being filled in; it is sent with sendEvent. */
    public final com.belrito.base.model.ShareData pendingEvent = new com.belrito.base.model.ShareData();
    public final ordertracking.OrderTracker.Client trackingClient = new ordertracking.OrderTracker.Client();
    public final com.google.firebase.analytics.FirebaseAnalytics firebaseAnalytics =
            com.google.firebase.analytics.FirebaseAnalytics.getInstance(null);
    private final analytics.AnalyticsClient appEventsLogger = new analytics.AnalyticsClient(null, null, null);

    /** The same event record, under the name the address tasks use. */
    public final com.belrito.base.model.ShareData shareData = pendingEvent;

    public com.belrito.base.model.ShareData getPendingEvent() {
        return pendingEvent;
    }

    public void sendEvent(com.belrito.base.model.ShareData event) {
        // The fields are joined with ":", so an event "share" from "menu" for "42" with amount 10
        // logs "share:menu:42:10".
        logEvent(event.eventType + ":" + event.eventSource + ":" + event.referenceId + ":" + event.amount);
    }

    public Map<String, String> getAdjustTokens() {
        return getAdjustEventTokens();
    }

    /** Orders are tracked with the Matomo tracker when the store has switched it on. */
    public boolean isOrderTrackingEnabled() {
        return Integration.isEnabled("matomo");
    }

    /** The Matomo site the order tracker reports to. */
    public String getTrackingConfig() {
        return Integration.getSetting("matomo", "siteId");
    }

    public ordertracking.OrderTracker.Client getTrackingClient() {
        return trackingClient;
    }

    /** The Matomo tracker of the app's last start, which its download is reported to. */
    public zf.Tracker downloadTracker;

    /** Reports the app's download (once a version) when the store tracks with Matomo. */
    public void trackAppDownload(android.content.Context context) {
        // Without the Matomo integration the download is not reported and downloadTracker stays as
        // it was.
        if (!isOrderTrackingEnabled()) {
            return;
        }
        // The application context is used so the tracker does not keep a screen alive.
        downloadTracker = new zf.Tracker(new zf.Matomo(context.getApplicationContext()));
        new bg.DownloadTracker(downloadTracker, context).trackOnce(new zf.TrackMe(), new bg.DownloadTracker.Extra());
    }

    public com.google.firebase.analytics.FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    public analytics.AnalyticsClient appEventsLogger() {
        return appEventsLogger;
    }

    /** An ordered item as Firebase Analytics' "items" entries take it. */
    public android.os.Bundle createItemBundle(String id, String name, int quantity, double price) {
        android.os.Bundle item = new android.os.Bundle();
        item.putString("item_id", id);
        item.putString("item_name", name);
        // Quantity is stored as a long. For example, ("7", "Mug", 2, 9.5) gives item_id "7",
        // item_name "Mug", quantity 2 and price 9.5.
        item.putLong("quantity", quantity);
        item.putDouble("price", price);
        return item;
    }
    /** A basket quantity raised: product, variant, original and current price, currency, added count and source. */
    public void trackAddToCart(String productId, String variantId, String originalPrice, String price, String currency,
            int quantity, String source) {
        logEvent("add_to_cart " + productId + " " + variantId + " " + price + " " + currency + " x" + quantity + " " + source);
    }

    /**
     * This and the increase methods below all log the same add_to_cart line.
     */
    public void logAddToCart(String productId, String variantId, String originalPrice, String price, String currency,
            int quantity, String source) {
        trackAddToCart(productId, variantId, originalPrice, price, currency, quantity, source);
    }

    public void sendAddToCart(String productId, String variantId, String originalPrice, String price, String currency,
            int quantity, String source) {
        trackAddToCart(productId, variantId, originalPrice, price, currency, quantity, source);
    }

    public void trackIncrease(String productId, String variantId, String originalPrice, String price, String currency,
            int quantity, String source) {
        trackAddToCart(productId, variantId, originalPrice, price, currency, quantity, source);
    }

    public void trackIncreaseAlt(String productId, String variantId, String originalPrice, String price, String currency,
            int quantity, String source) {
        trackAddToCart(productId, variantId, originalPrice, price, currency, quantity, source);
    }

    public void trackIncreaseFinal(String productId, String variantId, String originalPrice, String price, String currency,
            int quantity, String source) {
        trackAddToCart(productId, variantId, originalPrice, price, currency, quantity, source);
    }

    /** A basket quantity lowered by the given count. */
    public void trackRemoveFromCart(String productId, String variantId, int quantity) {
        logEvent("remove_from_cart " + productId + " " + variantId + " x" + quantity);
    }

    /**
     * This and the decrease methods below all log the same remove_from_cart line.
     */
    public void logRemoveFromCart(String productId, String variantId, int quantity) {
        trackRemoveFromCart(productId, variantId, quantity);
    }

    public void sendRemoveFromCart(String productId, String variantId, int quantity) {
        trackRemoveFromCart(productId, variantId, quantity);
    }

    public void trackDecrease(String productId, String variantId, int quantity) {
        trackRemoveFromCart(productId, variantId, quantity);
    }

    public void trackDecreaseAlt(String productId, String variantId, int quantity) {
        trackRemoveFromCart(productId, variantId, quantity);
    }

    public void trackDecreaseFinal(String productId, String variantId, int quantity) {
        trackRemoveFromCart(productId, variantId, quantity);
    }

    public final FirebaseTracker firebase = new FirebaseTracker();

    /** The Firebase Analytics tracker. */
    public static class FirebaseTracker {
        public final com.google.firebase.analytics.FirebaseAnalytics analytics =
                com.google.firebase.analytics.FirebaseAnalytics.getInstance(null);
    }

    public void logEvent(com.belrito.base.model.ShareData event) {
        sendEvent(event);
    }

    public void trackProductEvent(String productId, String event) {
        // The name puts the event first, so a share of product 42 logs "product_share:42".
        logEvent("product_" + event + ":" + productId);
    }

    public void trackProductShare(String productId) {
        trackProductEvent(productId, "share");
    }
}
