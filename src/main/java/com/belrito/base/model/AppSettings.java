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
    public String shopDomain;
    public String shopKey;
    public boolean quickSortEnabled;
    public boolean quickAddEnabled;
    public boolean vendorVisible;
    public boolean outOfStockLabelEnabled;
    public String imageShape;

    public boolean isChatEnabled() {
        return chatEnabled;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getWebUrl() {
        return webUrl;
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
}
