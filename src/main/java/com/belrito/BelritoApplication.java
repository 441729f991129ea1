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
    /**
     * Set in onCreate; null until the Application has been created.
     */
    public static BelritoApplication instance;

    public SharedPreferences preferences;
    public SharedPreferences sharedPreferences;
    public ApiClient apiClient;
    public GraphClient graphClient;
    public int selectedAddressIndex;
    /** The logged-in customer as the Storefront last sent it, with their addresses. */
    public com.shopify.buy3.Storefront.Customer customer;
    /** The address chosen for the order, and the chosen shipping option (0 or 1). */
    public Object selectedAddress;
    public int selectedShippingOption;
    /** The codes of the countries the store ships to, comma-separated; the Places session. */
    public String shipsToCountries;
    public com.google.android.libraries.places.api.model.AutocompleteSessionToken sessionToken;
    public boolean guestMode;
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
    /** The catalogue's background sync, run when the customer comes back to the app. */
    public final com.belrito.base.service.SyncService syncService = new com.belrito.base.service.SyncService();
    /**
     * True from the moment every activity has stopped until the next activity starts.
     */
    private boolean leftApp;
    /** The merchant signed in to the preview tools: token, shop, user and role. */
    public String previewToken;
    public String previewShopId;
    public String previewUserId;
    public String previewUserRole;
    /** The lines of the customer's cart. */
    public final List<Object> cartItems = new ArrayList<>();
    /** Raised after a purchase: the tab-bar main screen reloads its tabs when it shows again. */
    public boolean needUpdateDataUponPurchaseFlag;
    /**
     * The same map object as screenCache, so a change through either name shows in both.
     */
    public final Map<String, Object> cachedItems = screenCache;
    /** The cart's variant ids and quantities. */
    public final HashMap<String, Integer> cartQuantities = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences("belrito", MODE_PRIVATE);
        // Both fields refer to the one "belrito" preferences instance.
        sharedPreferences = preferences;
        apiBasePath = getString(R.string.backend_url);
        // A store chosen under multiStoreSelectedStore takes the place of the built-in app id.
        appId = preferences.getString("multiStoreSelectedStore", getString(R.string.app_id));
        apiClient = new ApiClient().setBasePath(apiBasePath);
        graphClient = GraphClient.builder(this).shopDomain(getString(R.string.storefront_url))
                .accessToken(getString(R.string.storefront_token)).build();
        // Must be set before any analytics code asks for the context.
        AnalyticsHolder.component = new AnalyticsHolder.Component(this);
        registerActivityLifecycleCallbacks(LifecycleTracker.INSTANCE);
        // Leaving the app schedules the cart reminder and sets leftApp. The first start after that
        // clears the flag before posting one sync, so later starts post no more.
        LifecycleTracker.INSTANCE.getObservers().add(event -> {
            if (event instanceof ActivityEvent.AllStoppedEvent) {
                scheduleAbandonCartReminder();
                leftApp = true;
            } else if (event instanceof ActivityEvent.ActivityStartedEvent && leftApp) {
                // Back in the app: the catalogue may have changed meanwhile.
                leftApp = false;
                // Posted rather than run directly, so the sync starts only after this lifecycle
                // callback has returned.
                new android.os.Handler(getMainLooper()).post(new app.actions.MiscActionRunnable(syncService, 3));
            }
            // The observer is a Kotlin function type and has to return Unit.
            return Unit.INSTANCE;
        });
        com.google.firebase.messaging.FirebaseMessaging.getInstance(this);
        if (!NetworkMonitor.INSTANCE.isOnline()) {
            AnalyticsHolder.logger.log("Started offline");
        }
        if (EventBusProvider.instance == null) {
            AnalyticsHolder.logger.log("EventBus runs without its Android components");
        }
    }

    /** The currency the customer chose, or null before any choice. */
    public CurrencyOption getSelectedCurrency() {
        // No stored code means no choice was made; any stored string becomes an option as it is.
        String code = preferences.getString("currencyCode", null);
        return code == null ? null : new CurrencyOption(code);
    }

    /**
     * Unlike getCartMap, this returns the held map rather than one built from the cart lines.
     */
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

    /**
     * The same list as getCartItems.
     */
    public List<Object> getBasketItems() {
        return cartItems;
    }

    /**
     * Puts one of the variant in the cart and returns once the cart has answered, so that a basket opened next shows
     * it; with counted, the basket counts it even when the cart did not take it.
     */
    public void addToBasket(String variantId, boolean counted) {
        // The id is counted before the request is sent, so the basket counts it even when the add
        // fails.
        if (counted) {
            cartItems.add(variantId);
        }
        HashMap<String, Integer> line = new HashMap<>();
        // Always one unit of the variant.
        line.put(variantId, 1);
        // The latch holds this call until addToCart's callback runs, whether it succeeded or not.
        java.util.concurrent.CountDownLatch added = new java.util.concurrent.CountDownLatch(1);
        com.belrito.base.service.ApiClient2.addToCart(line, (success, results) -> added.countDown());
        try {
            added.await();
        } catch (InterruptedException e) {
            // An interrupt ends the wait early; the flag is restored so the caller can see it.
            Thread.currentThread().interrupt();
        }
    }

    /** When the app is left with items in the cart, reminds the customer of them after the store's delay. */
    void scheduleAbandonCartReminder() {
        PushProfile profile = UserSession.getAbandonCartProfile();
        // Without a profile, or with an empty cart, nothing is scheduled.
        if (profile != null && !getCartItems().isEmpty()) {
            // REPLACE restarts the delay each time the app is left. With a 60-minute delay,
            // leaving at minute 0 and again at minute 30 gives a single reminder at minute 90.
            WorkManager.getInstance(this).enqueueUniqueWork("abandonCart", ExistingWorkPolicy.REPLACE,
                    new OneTimeWorkRequest.Builder(AbandonWorker.class)
                            .setInitialDelay(profile.delayMinutes, TimeUnit.MINUTES).build());
        }
    }

    /** After the first start, welcomes the customer once, after the store's delay. */
    public void scheduleWelcomePush() {
        PushProfile profile = UserSession.getWelcomePushProfile();
        // KEEP leaves a welcome that is already queued in place, with its original delay.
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

    /** The customer's cart as the Storefront API last returned it; null before there is one. */
    public com.shopify.buy3.Storefront.Cart currentCart;
    public final com.belrito.base.model.ShopInfo shopInfo = new com.belrito.base.model.ShopInfo();
    /** The Route integration, once the basket has offered its shipping protection. */
    public com.belrito.base.model.Integration routeProtection;
    /** Whether the home screen asks for a review after an order. */
    public boolean openReviewAfterOrder;

    /** The lines of the current cart. */
    public List<com.shopify.buy3.Storefront.CartLine> getCartLines() {
        // With no cart or no lines, this returns a fresh empty list, never null.
        return currentCart == null || currentCart.getLines() == null ? new ArrayList<>()
                : currentCart.getLines().getNodes();
    }

    public com.belrito.base.model.ShopInfo getShopInfo() {
        return shopInfo;
    }

    /** The backend's base path. */
    public String getApiBasePath() {
        return apiBasePath;
    }

    /** The backend client. */
    public ApiClient getApiClient() {
        return apiClient;
    }

    /** Keeps the cart the Storefront API returned; its lines are the app's cart items. */
    public void setCart(com.shopify.buy3.Storefront.Cart cart) {
        // Must be assigned first, because getCartLines reads currentCart.
        currentCart = cart;
        // cartItems is refilled in place, so anyone holding the list sees the new lines;
        // setCart(null) empties it.
        cartItems.clear();
        cartItems.addAll(getCartLines());
        // The currency code is updated only when the total is present; otherwise the previous code
        // stays.
        if (cart != null && cart.getCost() != null && cart.getCost().getTotalAmount() != null) {
            shopInfo.currencyCode = cart.getCost().getTotalAmount().getCurrencyCode();
        }
    }
    public com.shopify.buy3.Storefront.Cart getCart() {
        return currentCart;
    }

    public List<com.shopify.buy3.Storefront.CartLine> getCartLineItems() {
        return getCartLines();
    }

    public List<com.shopify.buy3.Storefront.CartLine> getCartBasketItems() {
        return getCartLines();
    }

    public java.util.ArrayList<com.belrito.base.model.CartItem> getRecentlyViewedProducts() {
        return recentProducts;
    }

    public java.util.HashMap<String, Integer> getCartMap() {
        // A new map on every call; changing it does not reach the cart.
        return getCartLineItemsHashMaps();
    }

    /** The cart's quantities by variant id. */
    public java.util.HashMap<String, Integer> getCartLineItemsHashMaps() {
        java.util.HashMap<String, Integer> quantities = new java.util.HashMap<>();
        for (com.shopify.buy3.Storefront.CartLine line : getCartLines()) {
            // If a variant appears in two lines, the last line's quantity wins: lines of 2 then 3
            // give 3.
            quantities.put(line.getMerchandise().getId().toString(), line.getQuantity());
        }
        return quantities;
    }

    /** Keeps the code among the cart's discount codes ("discountCodeList"), which the cart is sent with. */
    public void applyDiscountCode(String code) {
        // Copied because the set that getStringSet returns must not be modified; adding a code
        // that is already there changes nothing.
        java.util.Set<String> codes = new java.util.HashSet<>(preferences.getStringSet("discountCodeList", new java.util.HashSet<>()));
        codes.add(code);
        // commit writes synchronously, so the code is stored before this returns.
        preferences.edit().putStringSet("discountCodeList", codes).commit();
    }
}
