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

    public void trackMenuView(HomeSection menuItem) {
        setLastMenuItem(menuItem);
    }
}
