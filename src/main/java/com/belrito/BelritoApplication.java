package com.belrito;

import android.app.Application;
import android.content.SharedPreferences;

import analytics.AnalyticsHolder;
import app.lifecycle.LifecycleTracker;
import eventbus.setup.EventBusProvider;
import app.network.NetworkMonitor;

import com.belrito.base.model.CurrencyOption;

import io.swagger.client.ApiClient;

import com.shopify.buy3.GraphClient;

import java.util.HashMap;
import java.util.Map;

/** The app process: its settings, its backend client and the state that screens share. */
public class BelritoApplication extends Application {
    public static BelritoApplication instance;

    public SharedPreferences preferences;
    public ApiClient apiClient;
    public GraphClient graphClient;
    public int selectedAddressIndex;
    public java.util.List<com.belrito.base.model.Countdown> countdowns = new java.util.ArrayList<>();
    public final java.util.ArrayList<com.belrito.base.model.CartItem> recentlyViewed = new java.util.ArrayList<>();
    public String apiBasePath;
    public String appId;
    public String deepLinkUrl;
    public final Map<String, Object> screenCache = new HashMap<>();
    public final HashMap<String, Integer> settingsMap = new HashMap<>();
    public boolean loggedIn;
    public boolean menuChanged;
    public boolean languageSelectorEnabled;
    /** The backend token of the chat, once it authenticated. */
    public String authToken;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences("belrito", MODE_PRIVATE);
        apiBasePath = getString(R.string.backend_url);
        appId = preferences.getString("multiStoreSelectedStore", getString(R.string.app_id));
        apiClient = new ApiClient().l(apiBasePath);
        graphClient = GraphClient.builder(this).shopDomain(getString(R.string.storefront_url))
                .accessToken(getString(R.string.storefront_token)).build();
        AnalyticsHolder.component = new AnalyticsHolder.Component(this);
        registerActivityLifecycleCallbacks(LifecycleTracker.INSTANCE);
        if (!NetworkMonitor.INSTANCE.isOnline()) {
            AnalyticsHolder.logger.log("Started offline");
        }
        if (EventBusProvider.instance == null) {
            AnalyticsHolder.logger.log("EventBus runs without its Android components");
        }
    }

    /** The currency the customer chose, or null before any choice. */
    public CurrencyOption getSelectedCurrency() {
        String code = preferences.getString("currencyCode", null);
        return code == null ? null : new CurrencyOption(code);
    }

    public HashMap<String, Integer> getSettingsMap() {
        return settingsMap;
    }

    /** The client of the store's Storefront API. */
    public GraphClient getGraphClient() {
        return graphClient;
    }

    public boolean getLogin() {
        return loggedIn;
    }

    /** The products the customer has opened, latest first. */
    public java.util.ArrayList<com.belrito.base.model.CartItem> getRecentlyViewed() {
        return new java.util.ArrayList<>(recentlyViewed);
    }
}
