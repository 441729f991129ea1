/*
 * Builds the product page's theme settings from the config's theme JSON through fromJson. It sets
 * the flags and turns each productDetailTabs entry into a Tab holding a TabContent. The nested
 * classes only hold the parsed values, and the getters read them back. A null JSON yields the
 * defaults: every flag false, the default add-to-cart colour and no tab config.
 */
package com.belrito.base.model;

import io.realm.RealmObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The theme's settings of the product page, from the app config's "theme". */
public class ThemeConfig extends RealmObject {
    public boolean quantityHidden;
    /**
     * Kept when the JSON lacks the key, because fromJson passes this value as the fallback of
     * optString.
     */
    public String addToCartColor = "#1E2A38";
    public boolean customPagesEnabled;
    public boolean hideOutOfStockVariants;
    public boolean recommendedProductsEnabled;
    /**
     * Null on an object built from null JSON; otherwise set by fromJson, possibly holding no tabs.
     */
    public ProductDetailConfig productDetailConfig;

    /** The product page's tabs: a page by id (PAGEID) or the page a metafield names (PAGEREF_METAFIELD). */
    public static class ProductDetailConfig {
        public final List<Tab> tabs = new ArrayList<>();

        public List<Tab> getTabs() {
            return tabs;
        }
    }

    public static class Tab {
        public String type;
        public TabContent content;

        public String getType() {
            return type;
        }

        public TabContent getContent() {
            return content;
        }
    }

    public static class TabContent {
        public String pageId;
        public String namespace;
        public String key;

        public String getPageId() {
            return pageId;
        }

        public String getNamespace() {
            return namespace;
        }

        public String getKey() {
            return key;
        }
    }

    public static ThemeConfig fromJson(JSONObject json) {
        ThemeConfig config = new ThemeConfig();
        // Returns early, so productDetailConfig stays null and callers of getProductDetailConfig
        // must handle that case.
        if (json == null) {
            return config;
        }
        config.quantityHidden = json.optBoolean("quantityHidden");
        config.addToCartColor = json.optString("addToCartColor", config.addToCartColor);
        config.customPagesEnabled = json.optBoolean("customPagesEnabled");
        config.hideOutOfStockVariants = json.optBoolean("hideOutOfStockVariants");
        config.recommendedProductsEnabled = json.optBoolean("recommendedProductsEnabled");
        config.productDetailConfig = new ProductDetailConfig();
        // A missing or non-array productDetailTabs leaves the tab list empty.
        JSONArray tabs = json.optJSONArray("productDetailTabs");
        for (int i = 0; tabs != null && i < tabs.length(); i++) {
            Tab tab = new Tab();
            tab.type = tabs.optJSONObject(i).optString("type");
            JSONObject content = tabs.optJSONObject(i).optJSONObject("content");
            // Every parsed tab gets a TabContent even without a content object, so getContent is
            // non-null and its fields are then null.
            tab.content = new TabContent();
            if (content != null) {
                // Absent keys become null rather than empty strings. For example, a PAGEID tab
                // with only pageId leaves namespace and key null.
                tab.content.pageId = content.optString("pageId", null);
                tab.content.namespace = content.optString("namespace", null);
                tab.content.key = content.optString("key", null);
            }
            config.productDetailConfig.tabs.add(tab);
        }
        return config;
    }

    public boolean isQuantityHidden() {
        return quantityHidden;
    }

    public String getAddToCartColor() {
        return addToCartColor;
    }

    public boolean isCustomPagesEnabled() {
        return customPagesEnabled;
    }

    public boolean isHideOutOfStockVariants() {
        return hideOutOfStockVariants;
    }

    public boolean isRecommendedProductsEnabled() {
        return recommendedProductsEnabled;
    }

    public ProductDetailConfig getProductDetailConfig() {
        return productDetailConfig;
    }
}
