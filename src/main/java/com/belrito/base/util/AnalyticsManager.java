package com.belrito.base.util;

import android.util.Log;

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

    public void logScreen(String name) {
        Log.i("AnalyticsManager", "screen " + name);
    }
}
