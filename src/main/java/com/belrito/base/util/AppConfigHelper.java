package com.belrito.base.util;

import com.belrito.base.model.HomeSection;

/** Keeps what the app remembers of its config between screens. */
public class AppConfigHelper {
    /**
     * Created when the class loads, so every screen shares this one instance and its lists for the
     * life of the process.
     */
    private static final AppConfigHelper INSTANCE = new AppConfigHelper();
    public HomeSection lastMenuItem;

    public static AppConfigHelper getInstance() {
        return INSTANCE;
    }

    /** The customer the trackers report on. */
    public com.shopify.buy3.Storefront.Customer customer;

    public void setCustomer(com.shopify.buy3.Storefront.Customer customer) {
        this.customer = customer;
    }

    public void setLastMenuItem(HomeSection menuItem) {
        lastMenuItem = menuItem;
    }

    public void trackMenuView(HomeSection menuItem) {
        setLastMenuItem(menuItem);
    }

    /** The products opened, in order (what the page-view trackers are told). */
    public final java.util.List<String> viewedProducts = new java.util.ArrayList<>();
    /** The products the customer favoured or unfavoured, in order. */
    public final java.util.List<String> favoriteLog = new java.util.ArrayList<>();

    public void trackProductView(com.belrito.base.model.CartItem product) {
        // A null product is not recorded.
        if (product != null) {
            // Views are kept in order, with repeats, so the list grows by one entry per view.
            viewedProducts.add(product.getProductId());
        }
    }

    public void logFavorite(com.belrito.base.model.CartItem product) {
        favoriteLog.add(product.getProductId());
    }

    public void onProductClicked(com.belrito.base.model.CartItem product, String source) {
        // Parts are joined with colons, so product 42 from "cart" gives "select_item:cart:42".
        AnalyticsManager.getInstance().logEvent("select_item:" + source + ":" + product.getProductId());
    }

    public void onFavoriteToggled(com.belrito.base.model.CartItem product) {
        AnalyticsManager.getInstance().logEvent("favorite:" + product.getProductId());
    }

    /** The searches made, as "text:results" (what the search trackers are told). */
    public final java.util.List<String> searches = new java.util.ArrayList<>();

    /** How many results of a search were shown before its latest page, by search. */
    public final java.util.Map<String, Integer> resultCounts = new java.util.HashMap<>();

    /**
     * A later count for the same search text replaces the earlier one.
     */
    public void setResultCount(String search, int shown) {
        resultCounts.put(search, shown);
    }

    public void trackSearch(String query, int resultCount) {
        // The same "text:count" shape is kept here and reported, so "shoes" with 12 results gives
        // "shoes:12" and "search:shoes:12".
        searches.add(query + ":" + resultCount);
        AnalyticsManager.getInstance().logEvent("search:" + query + ":" + resultCount);
    }

    /** A shipment of order is being tracked (from the orders list). */
    public void onTrackOrder(com.shopify.buy3.Storefront.Order order, String trackingUrl) {
        AnalyticsManager.getInstance().logEvent("track_order:" + order.getName() + ":" + trackingUrl);
    }

    /** The lines of order were put in the basket again. */
    public void onReorder(com.shopify.buy3.Storefront.Order order) {
        AnalyticsManager.getInstance().logEvent("reorder:" + order.getName());
    }

    /** A shipment of order is being tracked (from the order's detail). */
    public void logTracking(com.shopify.buy3.Storefront.Order order, String trackingUrl) {
        // This sends the same event as onTrackOrder, so analytics cannot tell the orders list and
        // the order's detail apart.
        onTrackOrder(order, trackingUrl);
    }

    /** A product opened from a list (the basket is "cart"). */
    public void trackItemView(com.belrito.base.model.CartItem product, String source) {
        // This counts as a product view, so a null product is not recorded.
        trackProductView(product);
    }

    public void onBasketItemAction(String productId, String variantId, int quantity) {
        AnalyticsManager.getInstance().logEvent("basket_item:" + productId + ":" + variantId + ":" + quantity);
    }

    /** A contact item (phone, mail, link, place) was tapped. */
    public void logItemClick(String itemId, String title, String value) {
        AnalyticsManager.getInstance().logEvent("contact_click:" + itemId + ":" + title + ":" + value);
    }
}
