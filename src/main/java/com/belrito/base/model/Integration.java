package com.belrito.base.model;

import com.belrito.BelritoApplication;

import io.realm.Realm;
import io.realm.RealmObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** An outside service the store has switched on in its app config, with its settings as JSON. */
public class Integration extends RealmObject {
    public String type;
    public String settings;

    public static Integration find(String type) {
        // The first stored integration of this type in the default Realm, or null when the store
        // has none. Every enabled check below rests on this lookup.
        return Realm.getDefaultInstance().where(Integration.class).equalTo("type", type).findFirst();
    }

    public static String getSetting(String type, String key) {
        Integration integration = find(type);
        // Null when either the integration or the key is missing.
        return integration == null ? null : integration.settingsJson().optString(key, null);
    }

    public static boolean isKlaviyoEnabled() {
        // The same check as isKlaviyoActive.
        return find("klaviyo") != null;
    }

    /** Whether the store has switched the integration on. */
    public static boolean isEnabled(String type) {
        return find(type) != null;
    }

    public static String getIntegrationValue(String type, String key) {
        return getSetting(type, key);
    }

    /** Whether one of the loyalty programmes is switched on. */
    public static boolean isLoyaltyEnabled() {
        // True when any one of the four is on. Lookups stop at the first match.
        return isEnabled("loyaltylion") || isEnabled("smile") || isEnabled("growaveloyalty") || isEnabled("yotpoloyalty");
    }
    public static boolean isKlaviyoActive() {
        return find("klaviyo") != null;
    }

    public static boolean isAdjustActive() {
        return find("adjust") != null;
    }

    public static boolean hasMultiCurrencyIntegration() {
        return find("multiCurrency") != null;
    }

    public static boolean isShopneyMultiCurrencyActive() {
        return hasMultiCurrencyIntegration();
    }

    public static boolean hasLanguageIntegration() {
        return find("language") != null;
    }

    public static boolean hasTranslationIntegration() {
        return find("translation") != null;
    }

    /** The currency chosen in the multi-currency chooser, else the integration's default. */
    public static String getMultiCurrencyCode() {
        // A saved choice wins. Without one, the integration's default is used, or null when
        // neither exists.
        return BelritoApplication.instance.preferences.getString("shopneyMCSelectedCurrencyCode",
                getSetting("multiCurrency", "defaultCurrency"));
    }

    /** The languages of the language or translation integration. */
    public static List<LanguageOption> getLanguageOptions() {
        List<LanguageOption> options = new ArrayList<>();
        Integration integration = find("language");
        // The language integration takes precedence; translation is read only when language is
        // absent.
        if (integration == null) {
            integration = find("translation");
        }
        if (integration != null) {
            JSONArray languages = integration.settingsJson().optJSONArray("languages");
            // A missing languages array gives an empty list. A missing code or name becomes an
            // empty string.
            for (int i = 0; languages != null && i < languages.length(); i++) {
                JSONObject language = languages.optJSONObject(i);
                options.add(new LanguageOption(language.optString("code"), language.optString("name")));
            }
        }
        return options;
    }

    private JSONObject settingsJson() {
        try {
            // Parsed afresh on every call. Null or malformed settings read as an empty object, so
            // every lookup falls back to its default.
            return new JSONObject(settings == null ? "{}" : settings);
        } catch (org.json.JSONException e) {
            return new JSONObject();
        }
    }

    public static boolean isIntegrationActive(String type) {
        return isEnabled(type);
    }

    public static boolean hasIntegration(String type) {
        return isEnabled(type);
    }

    public static boolean isReviewsActive() {
        return isEnabled("review");
    }

    public static boolean isTolstoyActive() {
        return isEnabled("tolstoy");
    }

    public static boolean isRebuyActive() {
        return isEnabled("rebuy");
    }

    /** The Rebuy recommendation settings, or null without the integration. */
    public static rebuy.RebuyConfig getRebuyConfig() {
        Integration integration = find("rebuy");
        if (integration == null) {
            return null;
        }
        rebuy.RebuyConfig config = new rebuy.RebuyConfig();
        // Defaults are type "recommended" and limit 10. customId and title stay null when absent.
        config.type = integration.settingsJson().optString("type", "recommended");
        config.customId = integration.settingsJson().optString("customId", null);
        config.limit = integration.settingsJson().optInt("limit", 10);
        config.title = integration.settingsJson().optString("title", null);
        return config;
    }

    /**
     * The size chart of the size-chart integration for a product: the first chart whose tag the
     * product carries, else the chart without a tag; null when none applies.
     */
    public static sizechart.SizeChart getSizeChart(CartItem product) {
        Integration integration = find("sizechart");
        JSONArray charts = integration == null ? null : integration.settingsJson().optJSONArray("charts");
        JSONObject selectedChart = null;
        for (int i = 0; charts != null && i < charts.length(); i++) {
            JSONObject chart = charts.optJSONObject(i);
            String tag = chart.optString("tag", "");
            // The first untagged chart is kept only as a fallback. A tagged match replaces it and
            // ends the search. E.g. with charts [untagged A, tag "shoes" B], a product tagged
            // shoes gets B and any other product gets A.
            if (tag.isEmpty() && selectedChart == null) {
                selectedChart = chart;
            } else if (!tag.isEmpty() && product.getTags().contains(tag)) {
                selectedChart = chart;
                break;
            }
        }
        if (selectedChart == null) {
            return null;
        }
        sizechart.SizeChart sizeChart = new sizechart.SizeChart();
        sizeChart.title = selectedChart.optString("title", null);
        sizeChart.imageUrl = selectedChart.optString("imageUrl", null);
        return sizeChart;
    }

    public static boolean isFirebaseEnabled() {
        // Decided by FirebaseController, not by a stored integration.
        return com.belrito.base.util.FirebaseController.isActive();
    }

    public static boolean isAppsFlyerEnabled() {
        return find("appsflyer") != null;
    }

    /** Whether the search-filter service shows its filter bar over the lists. */
    public static boolean isFilterBarEnabled() {
        // Only "true", as a string or a JSON boolean, turns it on; a missing setting counts as
        // off.
        return "true".equals(getSetting("searchFilter", "filterBar"));
    }

    /** Whether the search-filter service counts pages from zero. */
    public static boolean isZeroBasedPaging() {
        // Off unless the setting is exactly "true".
        return "true".equals(getSetting("searchFilter", "zeroBasedPaging"));
    }

    /** Whether the store's filters come from the search-filter service. */
    public static boolean hasExternalFilter() {
        return isEnabled("searchFilter");
    }

    public static boolean isFilterIntegrationEnabled() {
        return hasExternalFilter();
    }

    public static boolean isSearchIntegrationEnabled() {
        return hasExternalFilter();
    }

    public static boolean isAppsFlyerActive() {
        return isAppsFlyerEnabled();
    }

    public static boolean isConversionTrackingActive() {
        return isEnabled("conversionTracking");
    }

    public static boolean isBranchActive() {
        return isEnabled("branch");
    }

    public static boolean isGoogleAnalyticsActive() {
        return isEnabled("ga");
    }

    public static boolean isFacebookActive() {
        return isEnabled("facebook");
    }

    public static String getFacebookAppId() {
        return getSetting("facebook", "appId");
    }
    /** Adds the store's cart option (such as gift wrap) to the cart with this token, at the backend. */
    public static void addCartOption(String cartToken, com.belrito.base.service.ResultCallback callback) {
        // Adding and removing use the same backend call; the flag says add (true) or remove
        // (false).
        com.belrito.base.service.ApiClient2.setCartOption(cartToken, true, callback);
    }

    public static void removeCartOption(String cartToken, com.belrito.base.service.ResultCallback callback) {
        com.belrito.base.service.ApiClient2.setCartOption(cartToken, false, callback);
    }

    public static boolean isRebuyEnabled() {
        return isRebuyActive();
    }

    public static rebuy.RebuyConfig getRebuyWidget() {
        return getRebuyConfig();
    }

    public static String getConfigValue(String type, String key) {
        return getSetting(type, key);
    }

    /** The product the hidden-product integration adds to carts, which the basket does not show. */
    public static boolean isHiddenProductEnabled() {
        return isEnabled("hiddenProduct");
    }

    public static String getHiddenProductId() {
        return getSetting("hiddenProduct", "productId");
    }

    /** The Route shipping protection product, whose variants cover cart subtotals up to their limits. */
    public static String getRouteProductId() {
        return getSetting("route", "productId");
    }

    /** The cart's line of the Route product, or null. */
    public static com.shopify.buy3.Storefront.CartLine getRouteCartLine() {
        for (com.shopify.buy3.Storefront.CartLine line : BelritoApplication.instance.getCartLines()) {
            // Matches by product id, so a line of any Route variant is found. The first such line
            // is returned.
            if (((com.shopify.buy3.Storefront.ProductVariant) line.getMerchandise()).getProduct().getId().toString()
                    .equals(getRouteProductId())) {
                return line;
            }
        }
        return null;
    }

    /** Puts one of the Route variant in the cart, in place of a Route line of another variant. */
    public static void addRoute(String variantId, com.belrito.base.service.ResultCallback callback) {
        com.shopify.buy3.Storefront.CartLine line = getRouteCartLine();
        java.util.HashMap<String, Integer> lines = new java.util.HashMap<>();
        // Always exactly one unit of the variant.
        lines.put(variantId, 1);
        if (line == null) {
            com.belrito.base.service.ApiClient2.addToCart(lines, callback);
        } else if (((com.shopify.buy3.Storefront.ProductVariant) line.getMerchandise()).getId().toString().equals(variantId)) {
            callback.onResult(true);
        } else {
            // Removes the old line first and adds only after the removal succeeds, so this call
            // never leaves two Route lines. A failed removal is passed on, and nothing is added.
            removeRoute(line, (success, results) -> {
                if (success) {
                    com.belrito.base.service.ApiClient2.addToCart(lines, callback);
                } else {
                    callback.onResult(false, results);
                }
            });
        }
    }

    public static void removeRoute(com.shopify.buy3.Storefront.CartLine line, com.belrito.base.service.ResultCallback callback) {
        com.belrito.base.service.ApiClient2.updateCart(null, line.getId().toString(), callback);
    }

    /** Whether lists and search are answered by the search-filter service (the "searchFilter" integration). */
    public static boolean isSearchFilterEnabled() {
        return hasExternalFilter();
    }

    /** Whether the search-filter service is SearchSpring, whose answers carry their own filters and paging. */
    public static boolean isPrimarySearchIntegration() {
        // Only the exact provider name "searchspring" counts.
        return "searchspring".equals(getSetting("searchFilter", "provider"));
    }

    /** Whether another search service answers with its filters too. */
    public static boolean isSecondarySearchIntegration() {
        // False when the searchFilter integration is off, for SearchSpring, and for search-only
        // setups.
        return isSearchFilterEnabled() && !isPrimarySearchIntegration() && !isSearchOnlyIntegration();
    }

    public static boolean isFilterIntegration() {
        return isFilterIntegrationEnabled();
    }

    /** Whether the search service searches only, offering no filters. */
    public static boolean isSearchOnlyIntegration() {
        // Only an explicit "false" makes it search-only; a missing filters setting means filters
        // are offered.
        return "false".equals(getSetting("searchFilter", "filters"));
    }
}
