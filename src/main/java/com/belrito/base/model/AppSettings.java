package com.belrito.base.model;

import io.realm.RealmObject;

/** The store's app settings from the app config. */
public class AppSettings extends RealmObject {
    public String appId;
    public String logoUrl;
    public String webUrl;
    public String mainScreen;
    public String minVersion;
    public String announcement;
    public boolean chatEnabled;
    public boolean multiCurrencyEnabled;
    public boolean multiStoreEnabled;
    public boolean languageSelectorEnabled;
    public boolean nativeLinkHandlingEnabled;
    public String shopDomain;
    public String shopKey;
    public boolean feedbackEnabled;
    public boolean recentlyViewedEnabled;
    public boolean quickSortEnabled;
    public boolean quickAddEnabled;
    public boolean vendorVisible;
    public boolean outOfStockLabelEnabled;
    public String imageShape;
    public String storeName;
    public boolean productTypeVisible;
    /** The config's "basketWidgets" object, as JSON text. */
    public String basketWidgets;

    public String getStoreName() {
        return storeName;
    }

    public Boolean getShowVendor() {
        return vendorVisible;
    }

    public Boolean getShowProductType() {
        return productTypeVisible;
    }

    public AppConfig getAppConfig() {
        return new AppConfig(basketWidgets);
    }
    public boolean webUrlEnabled;

    public boolean isChatEnabled() {
        return chatEnabled;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getAppId() {
        return appId;
    }

    /** Whether store links in the app's web pages open the app's own screens. */
    public boolean isNativeLinkHandlingEnabled() {
        return nativeLinkHandlingEnabled;
    }

    public String getWebUrl() {
        return webUrl;
    }

    /** Whether the product page offers to ask about the product. */
    public boolean isFeedbackEnabled() {
        return feedbackEnabled;
    }

    /** Whether products are shared with their web shop URL rather than their share link. */
    public boolean isWebUrlEnabled() {
        return webUrlEnabled;
    }

    public boolean isRecentlyViewedEnabled() {
        return recentlyViewedEnabled;
    }

    /** The web shop's domain. */
    public String getDomain() {
        return shopDomain;
    }

    public boolean isQuickSortEnabled() {
        return quickSortEnabled;
    }

    public boolean isQuickAddEnabled() {
        return quickAddEnabled;
    }

    public boolean isVendorVisible() {
        return vendorVisible;
    }

    public boolean isOutOfStockLabelEnabled() {
        return outOfStockLabelEnabled;
    }

    public boolean orderDialogDisabled;

    public boolean isOrderDialogDisabled() {
        return orderDialogDisabled;
    }
}
