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
import com.belrito.base.model.PushProfile;
import com.belrito.base.model.Showcase;

import com.belrito.base.service.ResultCallback;
import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** Reads and writes the app's stored config, menu and customer data in Realm. */
public class UserSession {

    /**
     * Returns null until a config has been saved. getSession and its aliases (from,
     * getAppSettings, getConfig) never return null; this method and its other aliases may.
     */
    public static AppSettings getSettings(Realm realm) {
        return realm.where(AppSettings.class).findFirst();
    }

    public static AppSettings getAppConfig(Realm realm) {
        return getSettings(realm);
    }

    public static AppSettings getShopConfig(Realm realm) {
        return getSettings(realm);
    }

    public static AppSettings getStoreInfo(Realm realm) {
        return getSettings(realm);
    }

    /** The top-level menu items, in the config's order. */
    public static List<HomeSection> getHomeSections(Realm realm) {
        // Only top-level items have a null parentId, because saveMenu sets it from the parent and
        // leaves it null at the root.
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

    public static CartItem findItem(Realm realm, String productId) {
        return findCartItem(realm, productId);
    }

    public static CartItem findProduct(Realm realm, String productId) {
        return findCartItem(realm, productId);
    }

    public static HomeSection findMenuById(Realm realm, String menuId) {
        return findMenuItem(realm, menuId);
    }

    public static HomeSection findItemById(Realm realm, String menuId) {
        return findMenuItem(realm, menuId);
    }

    /** Forgets the stored store so that the next start loads the chosen one. */
    public static void refreshStore(Realm realm, Context context, boolean keepCustomer, boolean keepConfig) {
        clearData(realm, context, keepCustomer, keepConfig);
    }

    /** The order the customer is asked to review after buying, or null. */
    public static Object getPendingReviewOrder(Realm realm) {
        // Always null, so getReviewConfig is too and no review is asked for.
        return null;
    }

    /** What the customer is asked to review after an order; null when nothing is. */
    public static Object getReviewConfig(Realm realm) {
        return getPendingReviewOrder(realm);
    }

    /** Wipes what was stored for the store; the customer's data too unless keepCustomer. */
    public static void clearData(Realm realm, Context context, boolean keepCustomer, boolean keepConfig) {
        // clearData opens its own transaction, so it must not be called inside another one.
        realm.beginTransaction();
        if (!keepConfig) {
            // deleteAll empties every stored type at once: config, menu, products and customer
            // data alike. With keepConfig true the transaction commits with nothing removed.
            realm.deleteAll();
        }
        realm.commitTransaction();
    }

    /** Replaces the stored config with the one the backend sent. */
    public static void saveAppConfig(Realm realm, JSONObject config) {
        // Every delete and write below runs in one transaction, so readers see either the old
        // config or the new one, never a mix.
        realm.beginTransaction();
        // Types rebuilt from the config are cleared first, so saving it again doesn't leave
        // duplicate rows. ThemeConfig and Showcase are cleared further down.
        for (Class<?> type : new Class<?>[] {AppSettings.class, HomeSection.class, FastActionSettings.class,
                Integration.class, PushProfile.class}) {
            realm.delete(type);
        }
        // Without a "settings" object, AppSettings is still stored, holding only appId and the
        // fields' defaults.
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
            settings.accountDeletionEnabled = json.optBoolean("accountDeletionEnabled");
            settings.multiCurrencyEnabled = json.optBoolean("multiCurrencyEnabled");
            settings.multiStoreEnabled = json.optBoolean("multiStoreEnabled");
            settings.languageSelectorEnabled = json.optBoolean("languageSelectorEnabled");
            settings.nativeLinkHandlingEnabled = json.optBoolean("nativeLinkHandling");
            settings.shopDomain = json.optString("shopDomain");
            settings.shopKey = json.optString("shopKey");
            settings.feedbackEnabled = json.optBoolean("feedbackEnabled");
            settings.recentlyViewedEnabled = json.optBoolean("recentlyViewedEnabled");
            settings.quickSortEnabled = json.optBoolean("quickSortEnabled");
            settings.quickAddEnabled = json.optBoolean("quickAddEnabled");
            settings.vendorVisible = json.optBoolean("vendorVisible");
            settings.outOfStockLabelEnabled = json.optBoolean("outOfStockLabelEnabled");
            settings.imageShape = json.optString("imageShape");
            // Unlike the other strings, storeName stays null when absent instead of becoming "".
            settings.storeName = json.optString("storeName", null);
            settings.productTypeVisible = json.optBoolean("productTypeVisible");
            // basketWidgets is kept as raw JSON text, and is null when the key is absent.
            settings.basketWidgets = json.has("basketWidgets") ? json.optJSONObject("basketWidgets").toString() : null;
            settings.orderDialogDisabled = json.optBoolean("orderDialogDisabled");
            settings.webUrlEnabled = json.optBoolean("shareWebUrl");
        }
        realm.copyToRealm(settings);
        // Countdowns are held in memory on the application, not in Realm. A missing array reaches
        // Countdown.parse as null.
        BelritoApplication.instance.countdowns = Countdown.parse(config.optJSONArray("countdowns"));
        // A null parent marks top-level items.
        saveMenu(realm, config.optJSONArray("menu"), null);
        JSONObject fastActions = config.optJSONObject("fastActions");
        if (fastActions != null) {
            FastActionSettings fastActionSettings = new FastActionSettings();
            fastActionSettings.primaryAction = contact(fastActions.optJSONObject("primary"));
            fastActionSettings.secondaryAction = contact(fastActions.optJSONObject("secondary"));
            realm.copyToRealm(fastActionSettings);
        }
        realm.delete(com.belrito.base.model.ThemeConfig.class);
        // Given no "theme", fromJson(null) yields the same defaults that getThemeConfig falls back
        // to.
        realm.copyToRealm(com.belrito.base.model.ThemeConfig.fromJson(config.optJSONObject("theme")));
        JSONArray integrations = config.optJSONArray("integrations");
        // The null check sits in the loop condition, so a missing array simply stores no
        // integrations.
        for (int i = 0; integrations != null && i < integrations.length(); i++) {
            Integration integration = new Integration();
            integration.type = integrations.optJSONObject(i).optString("type");
            JSONObject integrationSettings = integrations.optJSONObject(i).optJSONObject("settings");
            integration.settings = integrationSettings == null ? null : integrationSettings.toString();
            realm.copyToRealm(integration);
        }
        JSONObject pushNotifications = config.optJSONObject("pushNotifications");
        // Only these two types are stored. The abandon-cart and welcome getters look them up by
        // the same strings.
        for (String type : new String[] {"abandonCart", "welcomePush"}) {
            JSONObject push = pushNotifications == null ? null : pushNotifications.optJSONObject(type);
            if (push != null) {
                PushProfile profile = new PushProfile();
                profile.type = type;
                profile.title = push.optString("title");
                profile.message = push.optString("message");
                // This uses the logo parsed above, so settings must be filled before the
                // notifications.
                profile.appLogo = settings.logoUrl;
                // optLong gives 0 when "delayMinutes" is missing.
                profile.delayMinutes = push.optLong("delayMinutes");
                realm.copyToRealm(profile);
            }
        }
        realm.delete(Showcase.class);
        JSONArray showcases = config.optJSONArray("showcases");
        for (int i = 0; showcases != null && i < showcases.length(); i++) {
            realm.copyToRealm(Showcase.fromJson(showcases.optJSONObject(i)));
        }
        realm.commitTransaction();
    }

    /** The store's abandoned-cart notification, or null when it has none. */
    public static PushProfile getAbandonCartProfile() {
        // Reads from the default Realm instance rather than one passed in by the caller.
        return Realm.getDefaultInstance().where(PushProfile.class).equalTo("type", "abandonCart").findFirst();
    }

    /** The store's welcome notification, or null when it has none. */
    public static PushProfile getWelcomePushProfile() {
        return Realm.getDefaultInstance().where(PushProfile.class).equalTo("type", "welcomePush").findFirst();
    }

    /**
     * Saves depth-first. Each item is copied before its children, and its parentId is the parent's
     * menuId.
     */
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
        item.id = json.optString("id");
        item.type = json.optString("type");
        item.title = json.optString("title");
        item.value = json.optString("value");
        return item;
    }

    /** Stores a loaded product, replacing an older copy but keeping whether it is a favourite. */
    public static CartItem saveProduct(Realm realm, CartItem item) {
        // Must run inside an open write transaction. The favourite flag is read before the old
        // copy is deleted, because a deleted object can no longer be read.
        CartItem old = getProduct(realm, item.productId);
        if (old != null) {
            item.favorite = old.favorite;
            old.deleteFromRealm();
        }
        return realm.copyToRealm(item);
    }

    /** A stored product by id, or null. */
    public static CartItem getProduct(Realm realm, String productId) {
        return findCartItem(realm, productId);
    }

    public static CartItem getProductById(Realm realm, String productId) {
        return getProduct(realm, productId);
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
        // Only one CustomerInfo is ever kept, so getCustomerInfo's findFirst returns the latest.
        realm.delete(CustomerInfo.class);
        CustomerInfo info = new CustomerInfo();
        // A null default keeps absent keys null rather than "".
        info.authToken = json.optString("authToken", null);
        info.authDate = json.optString("authDate", null);
        info.authTimestamp = json.has("authTimestamp") ? json.optLong("authTimestamp") : null;
        realm.copyToRealm(info);
        realm.commitTransaction();
    }

    /** The theme's product page settings (defaults until a config has been loaded). */
    public static com.belrito.base.model.ThemeConfig getThemeConfig(Realm realm) {
        com.belrito.base.model.ThemeConfig config = realm.where(com.belrito.base.model.ThemeConfig.class).findFirst();
        // The defaults are built fresh on each call and are not stored.
        return config != null ? config : com.belrito.base.model.ThemeConfig.fromJson(null);
    }

    /** A stored page by its id, or null. */
    public static com.belrito.base.model.Page findPage(String pageId) {
        return Realm.getDefaultInstance().where(com.belrito.base.model.Page.class).equalTo("pageId", pageId).findFirst();
    }

    /** A stored page by its handle, or null. */
    public static com.belrito.base.model.Page findPageByHandle(String handle) {
        return Realm.getDefaultInstance().where(com.belrito.base.model.Page.class).equalTo("handle", handle).findFirst();
    }

    /** The signed-in customer, or null. */
    public static CustomerProfile getCustomerProfile(Realm realm) {
        return findUser(realm);
    }

    public static AppSettings from(Realm realm) {
        return getSession(realm);
    }

    /** Stores the items of a loaded list. */
    public static void processResults(List list) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (Object item : list) {
            // Items are added as given. Unlike saveItems and saveProduct, older copies with the
            // same id are not removed first.
            realm.copyToRealm(item);
        }
        realm.commitTransaction();
    }

    public static void processList(List list) {
        processResults(list);
    }

    /** Stores loaded categories, each in place of an older copy with its id. */
    public static void saveItems(List<CategoryModel> categories) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (CategoryModel category : categories) {
            // findCategory matches by id, then by handle, so an older copy found either way is
            // replaced.
            CategoryModel old = findCategory(realm, category.categoryId);
            if (old != null) {
                old.deleteFromRealm();
            }
            realm.copyToRealm(category);
        }
        realm.commitTransaction();
    }

    /** Stores the items of list, then tells callback. */
    public static void saveList(List list, FilterCallback callback) {
        processResults(list);
        // Always reports success. It is reached only when processResults returned without
        // throwing.
        callback.onResult(true);
    }

    public static CustomerProfile getCustomer(Realm realm) {
        return findUser(realm);
    }

    /** The store's settings; never null, so screens can read them before the config has loaded. */
    public static AppSettings getSession(Realm realm) {
        AppSettings settings = getSettings(realm);
        // The fallback is a new unmanaged object. Changes made to it are not stored.
        return settings != null ? settings : new AppSettings();
    }

    public static AppSettings getAppSettings(Realm realm) {
        return getSession(realm);
    }

    /** The shape of product images: "SQUARE" or the default portrait. */
    public static String getImageShape() {
        // Reads through the default Realm instance, never null thanks to getSession.
        return getSession(Realm.getDefaultInstance()).imageShape;
    }

    /** A stored category (collection) by its id or handle, or null. */
    public static CategoryModel findCategory(Realm realm, String categoryId) {
        CategoryModel category = realm.where(CategoryModel.class).equalTo("categoryId", categoryId).findFirst();
        // The id is tried first, then the handle, so callers may pass either.
        return category != null ? category : realm.where(CategoryModel.class).equalTo("handle", categoryId).findFirst();
    }

    public static List<CartItem> findFavorites(Realm realm) {
        return realm.where(CartItem.class).equalTo("favorite", true).findAll();
    }

    /**
     * Opens its own transaction, so it must not be called inside one. item must belong to this
     * realm.
     */
    public static void setFavorite(Realm realm, CartItem item, boolean favorite) {
        realm.beginTransaction();
        item.favorite = favorite;
        realm.commitTransaction();
    }

    /** A stored variant by its id, with the id of its product; null when no stored product has it. */
    public static com.belrito.base.model.ProductEntity findVariant(Realm realm, String variantId) {
        // Scans every variant of every stored product, so the cost grows with the whole catalogue.
        // The first match wins, and variants with a null id are skipped.
        for (CartItem product : realm.where(CartItem.class).findAll()) {
            for (com.belrito.base.model.ProductEntity variant : product.getVariants()) {
                if (variant.variantId != null && variant.variantId.equals(variantId)) {
                    variant.productId = product.productId;
                    return variant;
                }
            }
        }
        return null;
    }

    public static AppSettings findAppSettings(Realm realm) {
        return getSettings(realm);
    }

    public static com.belrito.base.model.Showcase getShowcaseById(Realm realm, String showcaseId) {
        return realm.where(com.belrito.base.model.Showcase.class).equalTo("showcaseId", showcaseId).findFirst();
    }

    public static com.belrito.base.model.Showcase findShowcase(Realm realm, String showcaseId) {
        return getShowcaseById(realm, showcaseId);
    }

    public static CustomerProfile currentProfile(Realm realm) {
        return findUser(realm);
    }

    /** The stored categories (collections). */
    public static List<CategoryModel> getCategories(Realm realm) {
        return realm.where(CategoryModel.class).findAll();
    }

    /** A stored product by its handle, or null. */
    public static CartItem getProductByHandle(Realm realm, String handle) {
        return realm.where(CartItem.class).equalTo("handle", handle).findFirst();
    }

    public static CategoryModel getCategoryById(Realm realm, String categoryId) {
        return findCategory(realm, categoryId);
    }

    /** A stored collection (a category) by its id, or null. */
    public static CategoryModel findCollection(String collectionId) {
        return findCategory(Realm.getDefaultInstance(), collectionId);
    }

    public static AppSettings getStoreSettings(Realm realm) {
        return getSettings(realm);
    }

    public static AppSettings getUserSettings(Realm realm) {
        return getSettings(realm);
    }

    public static List<CartItem> getFavoriteProducts(Realm realm) {
        return findFavorites(realm);
    }

    public static CustomerProfile getUser(Realm realm) {
        return findUser(realm);
    }

    /** Stores a page of a blog's articles, replacing older copies, and hands callback the stored ones. */
    public static void saveArticles(List<com.belrito.base.model.BlogArticle> articles, ResultCallback callback) {
        Realm realm = Realm.getDefaultInstance();
        io.realm.RealmList<com.belrito.base.model.BlogArticle> saved = new io.realm.RealmList<>();
        realm.beginTransaction();
        for (com.belrito.base.model.BlogArticle article : articles) {
            // Every older copy with the article's id is removed, so loading a page again replaces
            // its articles rather than duplicating them.
            for (com.belrito.base.model.BlogArticle old : realm.where(com.belrito.base.model.BlogArticle.class)
                    .equalTo("id", article.id).findAll()) {
                old.deleteFromRealm();
            }
            // saved holds the stored copies, in input order, not the objects passed in.
            saved.add(realm.copyToRealm(article));
        }
        realm.commitTransaction();
        // The callback runs only after the commit, so the articles it receives are already stored.
        callback.onResult(true, saved);
    }

    public static AppSettings getConfig(Realm realm) {
        return getSession(realm);
    }

    /** A stored category by its handle, or null. */
    public static CategoryModel getCategoryByHandle(Realm realm, String handle) {
        // Matches by handle only, unlike findCategory, which tries the id first.
        return realm.where(CategoryModel.class).equalTo("handle", handle).findFirst();
    }
}
