package com.belrito.base.util;

import com.belrito.base.model.HomeSection;

/** Keeps what the app remembers of its config between screens. */
public class AppConfigHelper {
    private static final AppConfigHelper INSTANCE = new AppConfigHelper();
    public HomeSection lastMenuItem;

    public static AppConfigHelper getInstance() {
        return INSTANCE;
    }

    public void setLastMenuItem(HomeSection menuItem) {
        lastMenuItem = menuItem;
    }

    public void onProductClicked(com.belrito.base.model.CartItem product, String source) {
        AnalyticsManager.getInstance().logEvent("select_item:" + source + ":" + product.getProductId());
    }

    public void onFavoriteToggled(com.belrito.base.model.CartItem product) {
        AnalyticsManager.getInstance().logEvent("favorite:" + product.getProductId());
    }
}
