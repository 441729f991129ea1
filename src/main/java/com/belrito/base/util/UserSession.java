package com.belrito.base.util;

import com.belrito.BelritoApplication;
import com.belrito.base.model.Countdown;
import com.belrito.base.model.CategoryModel;
import android.content.Context;

import com.belrito.base.model.AppSettings;
import com.belrito.base.model.CartItem;
import com.belrito.base.model.ContactItem;
import com.belrito.base.model.CustomerInfo;
import com.belrito.base.model.CustomerProfile;
import com.belrito.base.model.FastActionSettings;
import com.belrito.base.model.HomeSection;
import com.belrito.base.model.Integration;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** Reads and writes the app's stored config, menu and customer data in Realm. */
public class UserSession {

    public static AppSettings getSettings(Realm realm) {
        return realm.where(AppSettings.class).findFirst();
    }

    public static AppSettings getShopConfig(Realm realm) {
        return getSettings(realm);
    }

    /** The top-level menu items, in the config's order. */
    public static List<HomeSection> getHomeSections(Realm realm) {
        return realm.where(HomeSection.class).equalTo("parentId", null).findAll();
    }

    /** A menu item at any depth by its id, or null. */
    public static HomeSection findMenuItem(Realm realm, String menuId) {
        return realm.where(HomeSection.class).equalTo("menuId", menuId).findFirst();
    }

    /** A stored product by its id, or null. */
    public static CartItem findCartItem(Realm realm, String productId) {
        return realm.where(CartItem.class).equalTo("productId", productId).findFirst();
    }

    /** The order the customer is asked to review after buying, or null. */
    public static Object getPendingReviewOrder(Realm realm) {
        return null;
    }

    /** Wipes what was stored for the store; the customer's data too unless keepCustomer. */
    public static void clearData(Realm realm, Context context, boolean keepCustomer, boolean keepConfig) {
        realm.beginTransaction();
        if (!keepConfig) {
            realm.deleteAll();
        }
        realm.commitTransaction();
    }

    /** Replaces the stored config with the one the backend sent. */
    public static void saveAppConfig(Realm realm, JSONObject config) {
        realm.beginTransaction();
        for (Class<?> type : new Class<?>[] {AppSettings.class, HomeSection.class, FastActionSettings.class,
                Integration.class}) {
            realm.delete(type);
        }
        JSONObject json = config.optJSONObject("settings");
        AppSettings settings = new AppSettings();
        settings.appId = config.optString("appId");
        if (json != null) {
            settings.logoUrl = json.optString("logoUrl");
            settings.webUrl = json.optString("webUrl");
            settings.mainScreen = json.optString("mainScreen");
            settings.minVersion = json.optString("minVersion");
            settings.announcement = json.optString("announcement");
            settings.chatEnabled = json.optBoolean("chatEnabled");
            settings.multiCurrencyEnabled = json.optBoolean("multiCurrencyEnabled");
            settings.multiStoreEnabled = json.optBoolean("multiStoreEnabled");
            settings.languageSelectorEnabled = json.optBoolean("languageSelectorEnabled");
            settings.shopDomain = json.optString("shopDomain");
            settings.shopKey = json.optString("shopKey");
            settings.quickSortEnabled = json.optBoolean("quickSortEnabled");
            settings.quickAddEnabled = json.optBoolean("quickAddEnabled");
            settings.vendorVisible = json.optBoolean("vendorVisible");
            settings.outOfStockLabelEnabled = json.optBoolean("outOfStockLabelEnabled");
            settings.imageShape = json.optString("imageShape");
        }
        realm.copyToRealm(settings);
        BelritoApplication.instance.countdowns = Countdown.parse(config.optJSONArray("countdowns"));
        saveMenu(realm, config.optJSONArray("menu"), null);
        JSONObject fastActions = config.optJSONObject("fastActions");
        if (fastActions != null) {
            FastActionSettings fastActionSettings = new FastActionSettings();
            fastActionSettings.primaryAction = contact(fastActions.optJSONObject("primary"));
            fastActionSettings.secondaryAction = contact(fastActions.optJSONObject("secondary"));
            realm.copyToRealm(fastActionSettings);
        }
        JSONArray integrations = config.optJSONArray("integrations");
        for (int i = 0; integrations != null && i < integrations.length(); i++) {
            Integration integration = new Integration();
            integration.type = integrations.optJSONObject(i).optString("type");
            JSONObject integrationSettings = integrations.optJSONObject(i).optJSONObject("settings");
            integration.settings = integrationSettings == null ? null : integrationSettings.toString();
            realm.copyToRealm(integration);
        }
        realm.commitTransaction();
    }

    private static void saveMenu(Realm realm, JSONArray items, HomeSection parent) {
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject json = items.optJSONObject(i);
            HomeSection item = new HomeSection();
            item.menuId = json.optString("menuId");
            item.parentId = parent == null ? null : parent.menuId;
            item.title = json.optString("title");
            item.type = json.optString("type");
            item.textColor = json.optString("textColor");
            item.link = json.optString("link");
            realm.copyToRealm(item);
            if (parent != null) {
                parent.subMenus.add(item);
            }
            saveMenu(realm, json.optJSONArray("subMenus"), item);
        }
    }

    private static ContactItem contact(JSONObject json) {
        if (json == null) {
            return null;
        }
        ContactItem item = new ContactItem();
        item.type = json.optString("type");
        item.title = json.optString("title");
        item.value = json.optString("value");
        return item;
    }

    /** Stores a loaded product, replacing an older copy but keeping whether it is a favourite. */
    public static CartItem saveProduct(Realm realm, CartItem item) {
        CartItem old = getProduct(realm, item.productId);
        if (old != null) {
            item.favorite = old.favorite;
            old.deleteFromRealm();
        }
        return realm.copyToRealm(item);
    }

    /** A stored product by id, or null. */
    public static CartItem getProduct(Realm realm, String productId) {
        return realm.where(CartItem.class).equalTo("productId", productId).findFirst();
    }

    /** The store's shop: its domain and key. */
    public static AppSettings getShop(Realm realm) {
        return getSettings(realm);
    }

    /** The logged-in customer, or null. */
    public static CustomerProfile findUser(Realm realm) {
        return realm.where(CustomerProfile.class).findFirst();
    }

    /** The loyalty programme's sign-in for the customer, or null before the backend has given one. */
    public static CustomerInfo getCustomerInfo() {
        return Realm.getDefaultInstance().where(CustomerInfo.class).findFirst();
    }

    /** Keeps the loyalty sign-in that the backend sent in place of the one before. */
    public static void saveCustomerInfo(JSONObject json) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(CustomerInfo.class);
        CustomerInfo info = new CustomerInfo();
        info.authToken = json.optString("authToken", null);
        info.authDate = json.optString("authDate", null);
        info.authTimestamp = json.has("authTimestamp") ? json.optLong("authTimestamp") : null;
        realm.copyToRealm(info);
        realm.commitTransaction();
    }

    /** The store's settings; never null, so screens can read them before the config has loaded. */
    public static AppSettings getSession(Realm realm) {
        AppSettings settings = getSettings(realm);
        return settings != null ? settings : new AppSettings();
    }

    public static AppSettings getAppSettings(Realm realm) {
        return getSession(realm);
    }

    /** The shape of product images: "SQUARE" or the default portrait. */
    public static String getImageShape() {
        return getSession(Realm.getDefaultInstance()).imageShape;
    }

    /** A stored category (collection) by its id or handle, or null. */
    public static CategoryModel findCategory(Realm realm, String categoryId) {
        return realm.where(CategoryModel.class).equalTo("categoryId", categoryId).findFirst();
    }

    public static List<CartItem> findFavorites(Realm realm) {
        return realm.where(CartItem.class).equalTo("favorite", true).findAll();
    }

    public static void setFavorite(Realm realm, CartItem item, boolean favorite) {
        realm.beginTransaction();
        item.favorite = favorite;
        realm.commitTransaction();
    }
}
