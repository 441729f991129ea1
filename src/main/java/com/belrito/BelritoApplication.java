package com.belrito;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.work.Configuration;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import analytics.AnalyticsHolder;
import app.lifecycle.ActivityEvent;
import app.lifecycle.LifecycleTracker;
import eventbus.setup.EventBusProvider;
import app.network.NetworkMonitor;

import com.belrito.base.model.CurrencyOption;
import com.belrito.base.model.PushProfile;
import com.belrito.base.service.AbandonWorker;
import com.belrito.base.service.WelcomePushWorker;
import com.belrito.base.util.UserSession;

import io.swagger.client.ApiClient;

import com.shopify.buy3.GraphClient;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The app process: its settings, its backend client and the state that screens share. */
public class BelritoApplication extends Application implements Configuration.Provider {
    public static BelritoApplication instance;

    public SharedPreferences preferences;
    public SharedPreferences sharedPreferences;
    public ApiClient apiClient;
    public GraphClient graphClient;
    public int selectedAddressIndex;
    public java.util.List<com.belrito.base.model.Countdown> countdowns = new java.util.ArrayList<>();
    public String apiBasePath;
    public String appId;
    public String deepLinkUrl;
    public final Map<String, Object> screenCache = new HashMap<>();
    public final HashMap<String, Integer> settingsMap = new HashMap<>();
    public boolean loggedIn;
    /** 1 when the store asks customers to sign in before they write a review. */
    public int loginRequirement;
    public boolean menuChanged;
    public boolean languageSelectorEnabled;
    /** The backend token of the chat, once it authenticated. */
    public String authToken;
    public boolean notificationsEnabled = true;
    /** The lines of the customer's cart. */
    public final List<Object> cartItems = new ArrayList<>();
    /** Raised after a purchase: the tab-bar main screen reloads its tabs when it shows again. */
    public boolean needUpdateDataUponPurchaseFlag;
    public final Map<String, Object> cachedItems = screenCache;
    /** The cart's variant ids and quantities. */
    public final HashMap<String, Integer> cartQuantities = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences("belrito", MODE_PRIVATE);
        sharedPreferences = preferences;
        apiBasePath = getString(R.string.backend_url);
        appId = preferences.getString("multiStoreSelectedStore", getString(R.string.app_id));
        apiClient = new ApiClient().l(apiBasePath);
        graphClient = GraphClient.builder(this).shopDomain(getString(R.string.storefront_url))
                .accessToken(getString(R.string.storefront_token)).build();
        AnalyticsHolder.component = new AnalyticsHolder.Component(this);
        registerActivityLifecycleCallbacks(LifecycleTracker.INSTANCE);
        LifecycleTracker.INSTANCE.getObservers().add(event -> {
            if (event instanceof ActivityEvent.AllStoppedEvent) {
                scheduleAbandonCartReminder();
            }
            return Unit.INSTANCE;
        });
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

    public HashMap<String, Integer> getCartQuantities() {
        return cartQuantities;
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
    /** WorkManager starts on its first use with its default settings. */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    public List<Object> getCartItems() {
        return cartItems;
    }

    /** When the app is left with items in the cart, reminds the customer of them after the store's delay. */
    void scheduleAbandonCartReminder() {
        PushProfile profile = UserSession.getAbandonCartProfile();
        if (profile != null && !getCartItems().isEmpty()) {
            WorkManager.getInstance(this).enqueueUniqueWork("abandonCart", ExistingWorkPolicy.REPLACE,
                    new OneTimeWorkRequest.Builder(AbandonWorker.class)
                            .setInitialDelay(profile.delayMinutes, TimeUnit.MINUTES).build());
        }
    }

    /** After the first start, welcomes the customer once, after the store's delay. */
    public void scheduleWelcomePush() {
        PushProfile profile = UserSession.getWelcomePushProfile();
        if (profile != null && !preferences.getBoolean("welcomePush", false)) {
            WorkManager.getInstance(this).enqueueUniqueWork("welcomePush", ExistingWorkPolicy.KEEP,
                    new OneTimeWorkRequest.Builder(WelcomePushWorker.class)
                            .setInitialDelay(profile.delayMinutes, TimeUnit.MINUTES).build());
        }
    }

    /** The products the customer has opened, the latest last. */
    public java.util.ArrayList<com.belrito.base.model.CartItem> recentProducts = new java.util.ArrayList<>();

    public java.util.ArrayList<com.belrito.base.model.CartItem> getRecentlyViewed() {
        return recentProducts;
    }
}
