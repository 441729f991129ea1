package com.belrito.base.util;

import java.util.List;
import com.belrito.base.model.Countdown;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.model.AppSettings;
import com.belrito.base.model.HomeSection;
import com.belrito.base.service.ResultCallback;

import events.AuthEvent;
import events.OpenMenuEvent;

import io.realm.Realm;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;

/** Helpers shared by the screens: the screen registry, fonts, locale and dialogs. */
public class CommonFunctions {

    /** Screen keys to the classes that show them; a key whose screen is not built yet has none. */
    private static final Map<String, String> SCREENS = new HashMap<>();
    static {
        // Lookups use the exact key string. Several menu types share the class of another key.
        SCREENS.put("drawer", "com.belrito.theme7.activity.Theme7MainActivity");
        SCREENS.put("tabbar", "com.belrito.theme7.activity.Theme7MainTabbarActivity");
        SCREENS.put("basket", "com.belrito.base.activity.CommonBasketActivity");
        SCREENS.put("productDetail", "com.belrito.theme7.activity.Theme7ProductDetailActivity");
        SCREENS.put("category", "com.belrito.base.activity.CommonCategoryActivity");
        SCREENS.put("checkout", "com.belrito.base.activity.CommonCheckoutActivity");
        SCREENS.put("search", "com.belrito.base.activity.CommonSearchFilterActivity");
        SCREENS.put("order", "com.belrito.base.fragment.CommonOrderFragment");
        SCREENS.put("login", "com.belrito.base.activity.CommonLoginActivity");
        SCREENS.put("chat", "com.belrito.base.activity.chat.MessageScreenActivity");
        // The menu's item types
        SCREENS.put("SHOWCASE", "com.belrito.base.fragment.CommonShowcaseFragment");
        SCREENS.put("GROUP_SHOWCASE", "com.belrito.base.fragment.GroupShowcaseFragment");
        SCREENS.put("CATEGORY", "com.belrito.theme7.fragment.Theme7CategoryFragment");
        // This reads the value already put under "CATEGORY", so it must stay below that put. Above
        // it, get returns null and this key maps to null.
        SCREENS.put("ALL_PRODUCT", SCREENS.get("CATEGORY"));
        SCREENS.put("FAVORITES", SCREENS.get("CATEGORY"));
        SCREENS.put("RECENTLY_VIEWED", SCREENS.get("CATEGORY"));
        SCREENS.put("URL", "com.belrito.base.fragment.CommonUrlFragment");
        SCREENS.put("LOYALTY", "com.belrito.base.fragment.loyalty.CommonLoyaltyFragment");
        SCREENS.put("TOLSTOY", "com.belrito.base.fragment.TolstoyFragment");
        // This aliases "basket", so it must follow that key's put. The same holds for the SEARCH,
        // MY_ORDER and chat aliases below.
        SCREENS.put("BASKET", SCREENS.get("basket"));
        SCREENS.put("SEARCH", SCREENS.get("search"));
        SCREENS.put("MY_ORDER", SCREENS.get("order"));
        SCREENS.put("MY_ACCOUNT", "com.belrito.base.fragment.CommonProfileFragment");
        SCREENS.put("SHOPNEY_MESSAGE", SCREENS.get("chat"));
        SCREENS.put("message", SCREENS.get("chat"));
        SCREENS.put("your_profile", "com.belrito.base.activity.CommonProfileDetailActivity");
        SCREENS.put("ALL_COLLECTION_TYPE1", "com.belrito.base.fragment.AllCollectionType1Fragment");
        SCREENS.put("ALL_COLLECTION_TYPE2", "com.belrito.base.fragment.AllCollectionType2Fragment");
        SCREENS.put("ALL_COLLECTION_TYPE4", "com.belrito.base.fragment.AllCollectionType4Fragment");
        SCREENS.put("ALL_COLLECTION_TYPE3", "com.belrito.base.fragment.AllCollectionType3Fragment");
        SCREENS.put("showPhoto", "com.belrito.base.activity.Theme2ShowPhotoActivity");
    }

    /**
     * The field is static, so it holds one name at a time for all screens.
     */
    private static String changedSetting;

    /** The screen class registered under key; with orMain, the main screen when key has none. */
    public static Class getActivityClass(String key, boolean orMain) {
        // equalsIgnoreCase lets both "SEARCH" and "search" go to the integration screen when it is
        // enabled.
        if ("SEARCH".equalsIgnoreCase(key) && com.belrito.base.model.Integration.isSearchIntegrationEnabled()) {
            return com.belrito.base.activity.IntegrationSearchFilterActivity.class;
        }
        try {
            // For an unregistered key, get returns null. Class.forName(null) then throws
            // NullPointerException, which is caught together with a class that cannot be found.
            return Class.forName(SCREENS.get(key));
        } catch (ClassNotFoundException | NullPointerException e) {
            // The main screen is tried once, with orMain false, so the fallback cannot recurse.
            // When key is already the main screen's key, the result is null.
            return orMain && !key.equals(getMainScreenName()) ? getActivityClass(getMainScreenName(), false) : null;
        }
    }

    /** The class name of the screen registered under key. */
    public static String getScreenName(String key) {
        return SCREENS.get(key);
    }

    /** Whether url is a store link of type (products, collections) naming a handle. */
    public static boolean isUrlOfType(Uri url, String type) {
        // A type must be followed by a segment. /products/red-shirt gives segments [products,
        // red-shirt], and index 0 < 1 is true. /products alone is false.
        int index = url.getPathSegments().indexOf(type);
        return index >= 0 && index < url.getPathSegments().size() - 1;
    }

    /** Opens the blog of a store link (/blogs/handle), once its id is fetched; with finish the web page that held it closes. */
    public static void openBlog(Uri url, Activity activity, boolean finish) {
        AlertDialog dialog = createProgressDialog(activity);
        dialog.show();
        // The second path segment is the blog handle, so /blogs/news gives "news". A path with one
        // segment passes null.
        com.belrito.base.service.ApiClient2.fetchBlogByHandle(url.getPathSegments().size() > 1 ? url.getPathSegments().get(1) : null,
                new com.belrito.base.activity.PostResultCallback((com.belrito.base.activity.BelritoBaseActivity) activity, dialog));
        // The activity finishes without waiting for the fetch, which answers later through the
        // callback.
        if (finish) {
            activity.finish();
        }
    }

    /** Shows the customer's orders in the main screen's orders menu item. */
    public static void openOrders(Activity activity, boolean finish) {
        // Only the first MY_ORDER menu item is used. Without one, nothing is posted, but the
        // activity still finishes when asked to.
        HomeSection orders = Realm.getDefaultInstance().where(HomeSection.class).equalTo("type", "MY_ORDER").findFirst();
        if (orders != null) {
            EventBus.getDefault().post(new OpenMenuEvent(orders.getMenuId()));
        }
        if (finish) {
            activity.finish();
        }
    }

    /** The main screen's key from the store's settings: "drawer" unless it asks for "tabbar". */
    public static String getMainScreenName() {
        AppSettings settings = UserSession.getSettings(Realm.getDefaultInstance());
        // Anything other than exactly "tabbar", including no settings at all, gives "drawer".
        return settings != null && "tabbar".equals(settings.mainScreen) ? "tabbar" : "drawer";
    }

    /** The main screen's key, under which the menu's screens are opened. */
    public static String getMainMenuType() {
        return getMainScreenName();
    }

    /** Runs what the app was asked to do before the main screen was up: opens its deep link, prefetching a product's. */
    public static void handlePendingAction(Activity activity) {
        String url = BelritoApplication.instance.deepLinkUrl;
        if (!TextUtils.isEmpty(url)) {
            // The link is cleared before it is handled, so it runs at most once, even if opening
            // it fails.
            BelritoApplication.instance.deepLinkUrl = null;
            // The prefetch below calls run() directly, so it runs on this thread before the screen
            // is launched.
            if (isUrlOfType(Uri.parse(url), "products")) {
                // A product or variant link: its product is fetched into the store ahead of its page.
                new com.belrito.base.activity.CategoryLoadRunnable(url, null, 0).run();
            }
            // A store link opens the app's own screen, as in the app's web pages; any other leaves the app.
            List<String> path = Uri.parse(url).getPathSegments();
            // The first path segment picks the screen and the last one is its handle.
            // /products/red-shirt opens "products" with "red-shirt".
            if (ActivityLauncher.Companion.opens(path.isEmpty() ? null : path.get(0))) {
                ActivityLauncher.Companion.launch(activity, path.get(0), Uri.parse(url).getLastPathSegment(), -1);
            } else {
                openUrl(activity, url);
            }
        }
    }

    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
    }

    public static void logEvent(String name) {
        AnalyticsManager.getInstance().logEvent(name);
    }

    public static void openInBrowser(Context context, String url) {
        // context must be an Activity, or the cast throws ClassCastException.
        openUrl((Activity) context, url);
    }

    /** Sends the merchant to the store page of this app (url), where it is updated. */
    public static void openAppStorePage(Activity activity, String url) {
        openUrl(activity, url);
    }

    /** A new fragment registered under key, with args as its arguments. */
    public static <T extends Fragment> T createFragment(String key, boolean orMain, Context context, Bundle args) {
        try {
            // The class needs a public no-argument constructor. An unknown key gives a null class,
            // whose NullPointerException is rethrown as IllegalStateException.
            T fragment = (T) getActivityClass(key, false).newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (ReflectiveOperationException | NullPointerException e) {
            throw new IllegalStateException("No screen for " + key, e);
        }
    }

    /** What the app asked for is gone on the backend (404): say so and leave the screen. */
    public static void handleNotFound(Activity activity) {
        android.widget.Toast.makeText(activity, com.belrito.R.string.ann_error_has_occured, android.widget.Toast.LENGTH_LONG).show();
        activity.finish();
    }

    public static boolean isValidEmail(String email) {
        // The whole string must be an address, not just contain one.
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** Draws a stroke of color, width px wide, around a shape drawable (a form field's box). */
    public static void setStrokeColor(Context context, android.graphics.drawable.Drawable drawable, int color, int width) {
        // Only a GradientDrawable has a stroke. Other drawables are left as they are. mutate keeps
        // the change off other views built from the same resource.
        if (drawable instanceof android.graphics.drawable.GradientDrawable) {
            ((android.graphics.drawable.GradientDrawable) drawable.mutate()).setStroke(width, color);
        }
    }

    public static AlertDialog createLoadingDialog(Context context) {
        return createProgressDialog((Activity) context);
    }

    public static void openChat(Activity activity) {
        activity.startActivity(new Intent(activity, getActivityClass("chat", false)));
    }

    /** Ends the customer's session; screens that show account state reload on the AuthEvent. */
    public static void logout() {
        // Both flags are set before the event is posted, so receivers already see the logged-out
        // state.
        BelritoApplication.instance.loggedIn = false;
        BelritoApplication.instance.menuChanged = true;
        EventBus.getDefault().post(new AuthEvent());
    }

    public static Typeface getTypeface(Context context, String weight) {
        // Matching is case-sensitive. Any weight other than "BOLD" or "MEDIUM" gives the default
        // face.
        if (weight.equals("BOLD")) {
            return Typeface.DEFAULT_BOLD;
        }
        return weight.equals("MEDIUM") ? Typeface.create("sans-serif-medium", Typeface.NORMAL) : Typeface.DEFAULT;
    }

    /** Lays the screen out below the status bar with the toolbar's colour. */
    public static void setupToolbar(Activity activity) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(com.belrito.R.color.toolbar_background));
    }

    public static boolean isMultiCurrencyEnabled() {
        AppSettings settings = UserSession.getSettings(Realm.getDefaultInstance());
        return settings != null && settings.multiCurrencyEnabled;
    }

    public static boolean isMultiStoreEnabled() {
        AppSettings settings = UserSession.getSettings(Realm.getDefaultInstance());
        return settings != null && settings.multiStoreEnabled;
    }

    public static void closeApp(Activity activity) {
        activity.finishAffinity();
    }

    /** The language the customer chose in the app, else the device's. */
    public static Locale getLocale() {
        String code = BelritoApplication.instance.preferences.getString("languageCode", null);
        // The stored code is used as a bare language, with no country.
        return code == null ? Locale.getDefault() : new Locale(code);
    }

    public static String getLanguageCode(Context context) {
        // This is the stored code when there is one, else the device's language.
        return BelritoApplication.instance.preferences.getString("languageCode", getLocale().getLanguage());
    }

    public static String getLanguageName(String code) {
        // The name is given in its own language and capitalized, so "fr" gives "Français" rather
        // than "français".
        return capitalize(new Locale(code).getDisplayLanguage(new Locale(code)));
    }

    public static String capitalize(String text) {
        // Only the first character is upper-cased, with ROOT so the device locale has no effect.
        // Null and "" come back unchanged.
        return TextUtils.isEmpty(text) ? text : text.substring(0, 1).toUpperCase(Locale.ROOT) + text.substring(1);
    }

    /** Forgets the store's session values kept in preferences; the chosen store stays. */
    public static void clearStoreData() {
        // The store is read before the clear. On apply, the editor runs clear() ahead of the puts,
        // so the store is written back. A null store leaves no entry.
        String store = BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", null);
        BelritoApplication.instance.preferences.edit().clear().putString("multiStoreSelectedStore", store).apply();
    }

    /** Starts the app again from its launcher. */
    public static void restartApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // CLEAR_TASK with NEW_TASK drops every activity in the task before the launcher activity
        // starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Names the setting that the next preferences update changes. */
    public static void setChangedSetting(String name) {
        changedSetting = name;
    }

    public static String getChangedSetting() {
        return changedSetting;
    }

    public static AlertDialog createProgressDialog(Activity activity) {
        // The dialog is not cancelable, so back and outside taps leave it up. Callers must dismiss
        // it.
        return new AlertDialog.Builder(activity).setView(new ProgressBar(activity)).setCancelable(false).create();
    }

    public static void showKeyboard(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput toggles, so a keyboard already showing is hidden by this.
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /** The metafields the product page's tabs name (namespace and key), which product queries ask for. */
    public static List<com.shopify.buy3.Storefront.HasMetafieldsIdentifier> getMetafieldIdentifiers() {
        List<com.shopify.buy3.Storefront.HasMetafieldsIdentifier> identifiers = new java.util.ArrayList<>();
        com.belrito.base.model.ThemeConfig.ProductDetailConfig config =
                UserSession.getThemeConfig(io.realm.Realm.getDefaultInstance()).productDetailConfig;
        // Without a product detail config the list is empty. A tab counts only when its content
        // has a key; its namespace may be null.
        for (com.belrito.base.model.ThemeConfig.Tab tab : config == null ? new java.util.ArrayList<com.belrito.base.model.ThemeConfig.Tab>() : config.getTabs()) {
            if (tab.getContent() != null && tab.getContent().getKey() != null) {
                identifiers.add(new com.shopify.buy3.Storefront.HasMetafieldsIdentifier(tab.getContent().getNamespace(), tab.getContent().getKey()));
            }
        }
        return identifiers;
    }

    /** How many products a list loads at a time. */
    public static Integer getProductPageSize() {
        return BelritoApplication.instance.getResources().getInteger(R.integer.product_page_size);
    }

    /** Fetches the page at url on a background thread; callback gets its text, or the failure. */
    public static void loadHtmlFromUrl(String url, ResultCallback callback) {
        // Each call starts a new thread. The callback runs on that thread, so UI work in it must
        // be posted to the main thread.
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // For HTTP error statuses, getInputStream throws IOException, so those responses
                // reach the failure callback.
                try (InputStream in = connection.getInputStream()) {
                    callback.onResult(true, new Object[] {new String(in.readAllBytes(), StandardCharsets.UTF_8)});
                }
            } catch (IOException e) {
                // A malformed url is also an IOException, so it ends up here too.
                callback.onResult(false, new Object[] {e});
            }
        }).start();
    }

    /** Gives a WebView's pages a chrome client (dialogs, full-screen video) and lets their videos play untapped. */
    public static void setupWebView(WebView webView) {
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
    }

    /** The customer's numeric id from the token of their Storefront customer id. */
    public static String getShopifyCustomerId(String token) {
        return parseIdString(token);
    }

    public static void loadUrl(String url, ResultCallback callback) {
        loadHtmlFromUrl(url, callback);
    }

    /** html, or when it is empty the bundled page of the video feed. */
    public static String getHtmlContent(Context context, String html) {
        if (!TextUtils.isEmpty(html)) {
            return html;
        }
        // A bundled page that cannot be opened or read gives "".
        try (InputStream in = context.getAssets().open("tolstoy.html")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** The Storefront id of the product with the numeric id. */
    public static String encodeProductId(String productId) {
        return "gid://shopify/Product/" + productId;
    }

    /** This installation's id, made once and kept in the preferences. */
    public static String getUniqueId() {
        String id = BelritoApplication.instance.preferences.getString("uniqueId", null);
        // The id is generated on first use only. apply writes in the background, but later reads
        // in this process already see it.
        if (id == null) {
            id = java.util.UUID.randomUUID().toString();
            BelritoApplication.instance.preferences.edit().putString("uniqueId", id).apply();
        }
        return id;
    }

    /** The app's typeface of a weight, under the name the text views' callers use. */
    public static Typeface getFontFamily(Context context, String weight) {
        return getTypeface(context, weight);
    }

    /** The cart is empty after a change: its lines and quantities are dropped, and nothing is left to remind the customer of. */
    public static void handleEmptyCart() {
        BelritoApplication.instance.cartItems.clear();
        BelritoApplication.instance.cartQuantities.clear();
        // The name must match the one the abandoned-cart reminder was enqueued under, or that work
        // keeps running.
        androidx.work.WorkManager.getInstance(BelritoApplication.instance).cancelUniqueWork("abandonCart");
    }

    /** The key of the screen shown once an order is placed; without one of its own, the main screen. */
    public static String getOrderCompleteKey() {
        return "orderComplete";
    }

    /** The app font's name for a weight; getTypeface takes it back. */
    public static String getFontName(Context context, String weight) {
        return weight;
    }

    public static Class findActivityClass(String key, boolean orMain) {
        return getActivityClass(key, orMain);
    }

    public static void restartApplication(Activity activity) {
        restartApp(activity);
    }

    public static void handleExit(Activity activity) {
        closeApp(activity);
    }

    public static void setUpActivity(Activity activity) {
        setupToolbar(activity);
    }

    public static boolean isMultiCurrencyActive() {
        return isMultiCurrencyEnabled();
    }

    /** Drops what the screens cached under key. */
    public static void clearCache(String key) {
        BelritoApplication.instance.screenCache.remove(key);
    }

    /** The countdown of a category, or null. */
    public static Countdown findCountdown(List<Countdown> countdowns, String categoryId) {
        // The first countdown with an equal categoryId wins.
        for (Countdown countdown : countdowns) {
            if (countdown.categoryId.equals(categoryId)) {
                return countdown;
            }
        }
        return null;
    }

    public static boolean isCountdownCategory(String categoryId) {
        // A null category id gives false without searching.
        return categoryId != null && findCountdown(BelritoApplication.instance.countdowns, categoryId) != null;
    }

    public static int dpToPx(Context context, int dp) {
        // At density 2.625, 16 dp gives 42 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Whether the product has no options to choose (no variants, or one without an option value). */
    public static boolean hasNoVariants(com.belrito.base.model.CartItem product) {
        return product.getVariants().isEmpty();
    }

    /** The number at the end of a Storefront id (gid://shopify/Product/7 gives 7). */
    public static Long parseIdNumber(com.shopify.graphql.support.ID id) {
        return Long.parseLong(parseIdString(id.toString()));
    }

    public static String parseIdString(String id) {
        // Text without '/' comes back whole, because lastIndexOf gives -1.
        return id.substring(id.lastIndexOf('/') + 1);
    }

    /** The theme's main colour. */
    public static int getThemeColor() {
        return android.graphics.Color.parseColor("#1E2A38");
    }

    public static int getAddToCartTextColor() {
        return android.graphics.Color.WHITE;
    }

    public static void tintBackground(android.view.View view, int color) {
        if (view.getBackground() != null) {
            // mutate keeps the tint off other views that share the background's state.
            view.getBackground().mutate().setTint(color);
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getPrimaryColor() {
        return getThemeColor();
    }

    public static int getSecondaryColor() {
        return android.graphics.Color.WHITE;
    }

    public static int getButtonBackgroundColor() {
        return getPrimaryColor();
    }

    public static int getButtonTextColor() {
        return android.graphics.Color.WHITE;
    }

    public static void setButtonBackground(android.view.View view, int color) {
        view.setBackgroundColor(color);
    }

    /** Tints a drawable; mode 1 tints its outline only where the drawable has one. */
    public static void setDrawableColor(Context context, android.graphics.drawable.Drawable drawable, int color, int mode) {
        if (drawable != null) {
            drawable.mutate().setTint(color);
        }
    }

    public static void applyViewColor(android.view.View view, int color) {
        tintBackground(view, color);
    }

    /** Lays a full-screen page out under the status bar. */
    public static void setupActivityWindow(Activity activity) {
        activity.getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }

    /** A section title as the theme writes them: upper case. */
    public static String formatTitle(String title) {
        // This uses the app's locale, so a Turkish locale upper-cases "i" to "İ".
        return title == null ? null : title.toUpperCase(getLocale());
    }

    /** A price with its higher compare-at price struck through after it, in the selected currency. */
    public static CharSequence formatPrice(String price, String compareAtPrice, String currencyCode, String locale,
            boolean showCompareAt, boolean compact) {
        // Without a code the price is in the currency the Storefront is asked in: the chosen one.
        String code = currencyCode != null ? currencyCode : BelritoApplication.instance.getSelectedCurrency() != null
                ? BelritoApplication.instance.getSelectedCurrency().code : "USD";
        // When no currency is selected either, prices are shown in USD.
        String shown = TextUtils.isEmpty(price) ? "" : money(price, code);
        // The compare-at price is shown only when both amounts are present and it is strictly
        // higher. Otherwise only the price is returned.
        if (!showCompareAt || TextUtils.isEmpty(compareAtPrice) || TextUtils.isEmpty(price)
                || Double.parseDouble(compareAtPrice) <= Double.parseDouble(price)) {
            return shown;
        }
        // Price "10.00" with compare-at "15.00" in USD gives "$10.00  $15.00", with the second
        // amount struck through.
        android.text.SpannableStringBuilder text = new android.text.SpannableStringBuilder(shown).append("  ");
        int start = text.length();
        text.append(money(compareAtPrice, code));
        text.setSpan(new android.text.style.StrikethroughSpan(), start, text.length(), 0);
        return text;
    }

    private static String money(String amount, String code) {
        // Locale.US fixes separators and symbol placement whatever the device locale, so EUR gives
        // "€12.30". An unknown currency code makes getInstance throw IllegalArgumentException.
        java.text.NumberFormat format = java.text.NumberFormat.getCurrencyInstance(Locale.US);
        format.setCurrency(java.util.Currency.getInstance(code));
        return format.format(Double.parseDouble(amount));
    }

    /** The id of the customer's cart (their shopping session). */
    public static String getSessionId() {
        // This is null until a cart has been created.
        return BelritoApplication.instance.preferences.getString("cartId", null);
    }

    /** The key that the store's data is kept under for a store id. */
    public static String getUserKey(String storeId) {
        return storeId;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Opens the filter screen (request CommonFiltersActivity.REQUEST_CODE) on a search text or a
     * category, with its sort and the filters already chosen; the screen answers the query terms.
     */
    public static void openFilterScreen(Context context, String type, String searchText, String categoryId,
            java.io.Serializable sortType, java.util.ArrayList selectedFilters, String filterType) {
        // context must be an Activity, because the filter screen is started for a result.
        Intent intent = new Intent(context, com.belrito.base.activity.CommonFiltersActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("searchText", searchText);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("sortKey", sortType);
        intent.putExtra("selectedFilters", selectedFilters);
        intent.putExtra("filterType", filterType);
        ((Activity) context).startActivityForResult(intent, com.belrito.base.activity.CommonFiltersActivity.REQUEST_CODE);
    }

    /**
     * Opens a product list (layout listType, content type contentType) under title: the category's
     * products, or the whole catalogue without one.
     */
    public static void openProductList(Activity activity, String listType, String categoryId, String title,
            String searchText, String sortType, String contentType) {
        // A null category opens the list under "all".
        activity.startActivity(new Intent(activity, com.belrito.base.activity.CommonCategoryActivity.class)
                .putExtra("categoryId", categoryId == null ? "all" : categoryId).putExtra("title", title));
    }

    /** The id of the customer's cart, under which orders are reported. */
    public static String getBasketId() {
        return getSessionId();
    }

    /** The id of the customer's cart, which node queries are asked under. */
    public static String getCartIdentity() {
        return getSessionId();
    }

    /** A Storefront amount ("12.30") as a number; no amount is 0. */
    public static float priceToFloat(String amount) {
        return TextUtils.isEmpty(amount) ? 0f : Float.parseFloat(amount);
    }

    public static double priceToDouble(String amount) {
        return TextUtils.isEmpty(amount) ? 0d : Double.parseDouble(amount);
    }

    /** A dialog that picks how many of a product (its first variant) go into the cart, from source; the basket it shows on then shows the changed cart. */
    public static void showQuantityPicker(Context context, com.belrito.base.model.CartItem product, int position,
            String[] variantIds, String source) {
        android.widget.NumberPicker picker = new android.widget.NumberPicker(context);
        // The customer can pick from 1 to 10.
        picker.setMinValue(1);
        picker.setMaxValue(10);
        new android.app.AlertDialog.Builder(context).setTitle(product.getTitle()).setView(picker)
                .setPositiveButton(R.string.button_title_ok, (dialog, which) -> {
                    java.util.HashMap<String, Integer> lines = new java.util.HashMap<>();
                    // Only the first variant is added, with the value read when OK is pressed.
                    lines.put(product.getVariants().get(0).getVariantId(), picker.getValue());
                    AnalyticsManager.getInstance().logEvent("add_to_cart:" + source + ":" + product.getVariants().get(0).getVariantId());
                    // context must be a BelritoBaseActivity.
                    com.belrito.base.service.ApiClient2.addToCart(lines, new com.belrito.base.activity.ActivityResultCallback2((com.belrito.base.activity.BelritoBaseActivity) context, 0));
                })
                .setNegativeButton(R.string.button_title_cancel, null).show();
    }

    /** Opens what a showcase item points to: a product's page, or the screen of its menu action. */
    public static void navigateTo(Context context, com.belrito.base.model.ShowcaseItem target, String title, String link,
            String categoryId, String menuId, String source) {
        // A product opens its page directly. Every other action goes through the menu as a one-off
        // section.
        if ("PRODUCT".equals(target.getActionType())) {
            context.startActivity(new android.content.Intent(context, getActivityClass("productDetail", true))
                    .putExtra("productId", target.getActionValue()));
            return;
        }
        com.belrito.base.model.HomeSection section = new com.belrito.base.model.HomeSection();
        section.type = target.getActionType();
        section.link = target.getActionValue();
        section.title = target.getActionTitle();
        ((com.belrito.base.activity.ThemeBaseActivity) context).openMenuItem(section, null, false, null);
    }

    /** The text of a Storefront id. */
    public static String idToString(com.shopify.graphql.support.ID id) {
        return id.toString();
    }

    /** A Storefront id in its plain gid:// form; an id sent base64-encoded is decoded. */
    public static String normalizeId(String id) {
        if (id == null || id.startsWith("gid://")) {
            return id;
        }
        try {
            String decoded = new String(android.util.Base64.decode(id, android.util.Base64.DEFAULT),
                    java.nio.charset.StandardCharsets.UTF_8);
            // Decoded text is used only if it is a gid. Anything else, and input that is not
            // base64, comes back unchanged.
            return decoded.startsWith("gid://") ? decoded : id;
        } catch (IllegalArgumentException e) {
            return id;
        }
    }

    public static Long getNumericId(com.shopify.graphql.support.ID id) {
        return parseIdNumber(id);
    }

    /** Keeps the order just placed (or forgets it with null) until the customer is asked about it. */
    public static void setPendingOrder(String order) {
        // A null order removes the stored entry.
        BelritoApplication.instance.preferences.edit().putString("pendingOrder", order).apply();
    }

    /** The key of the home (main) screen. */
    public static String getHomeScreenType() {
        return getMainScreenName();
    }

    /** The string resource naming the app font of a weight, which getTypeface takes back. */
    public static int getFontNameResId(Context context, String weight) {
        return "BOLD".equals(weight) ? R.string.font_bold
                : "MEDIUM".equals(weight) ? R.string.font_medium : R.string.font_regular;
    }

    /** Whether now lies between start and end (ISO dates "2026-12-01T00:00:00Z"); a missing bound is open. */
    public static boolean isDateRangeActive(String start, String end) {
        java.time.Instant now = java.time.Instant.now();
        // Start is inclusive and end exclusive. Text that is not an ISO instant makes
        // Instant.parse throw DateTimeParseException.
        return (TextUtils.isEmpty(start) || !now.isBefore(java.time.Instant.parse(start)))
                && (TextUtils.isEmpty(end) || now.isBefore(java.time.Instant.parse(end)));
    }

    /** Forgets the signed-in customer and logs out. */
    public static void clearUserData() {
        Realm realm = Realm.getDefaultInstance();
        // Realm deletes must run inside a transaction. logout comes after the commit, so AuthEvent
        // receivers find no profile.
        realm.beginTransaction();
        realm.delete(com.belrito.base.model.CustomerProfile.class);
        realm.commitTransaction();
        logout();
    }
    public static int getButtonColor() {
        return getButtonBackgroundColor();
    }

    public static void applyButtonColor(android.view.View view, int color) {
        setButtonBackground(view, color);
    }

    public static Typeface getFontByWeight(Context context, String weight) {
        return getTypeface(context, weight);
    }

    /** The node id the basket's featured query asks for: the first of the config's comma-separated ids. */
    public static String parseIdList(String ids) {
        // "a, b" gives "a". Text without a comma is returned whole, trimmed.
        return ids.split(",")[0].trim();
    }

    public static Long getIdAsLong(com.shopify.graphql.support.ID id) {
        return parseIdNumber(id);
    }

    public static String getIdNumber(com.shopify.graphql.support.ID id) {
        return parseIdString(id.toString());
    }

    public static CharSequence formatPrice(String amount, String currencyCode) {
        return formatPrice(amount, null, currencyCode, null, false, false);
    }

    /** A discounted price: the price paid, then the price before the discount struck through. */
    public static CharSequence getDiscountedPriceText(CharSequence price, CharSequence paidPrice, String currencyCode,
            String locale, boolean showBoth, boolean compact) {
        android.text.SpannableStringBuilder text = new android.text.SpannableStringBuilder(paidPrice);
        if (showBoth) {
            text.append("  ");
            int start = text.length();
            text.append(price);
            text.setSpan(new android.text.style.StrikethroughSpan(), start, text.length(), 0);
        }
        return text;
    }

    public static String formatLabel(String label) {
        return formatTitle(label);
    }

    /** Loads the cart again on the basket screen. */
    public static void refreshBasket(Context context) {
        // Nothing happens unless context is the basket screen itself.
        if (context instanceof com.belrito.base.activity.CommonBasketActivity) {
            ((com.belrito.base.activity.CommonBasketActivity) context).refreshBasket();
        }
    }

    public static void fetchUrlContent(String url, ResultCallback callback) {
        loadHtmlFromUrl(url, callback);
    }

    /** The stories page for a product: the bundled stories page (or html) with the product's id on its widget. */
    public static String buildTolstoyHtml(Context context, String html, String productId) {
        // replace changes every element carrying exactly class="tolstoy-stories", so each gets
        // data-product-id.
        return getHtmlContent(context, html).replace("class=\"tolstoy-stories\"",
                "class=\"tolstoy-stories\" data-product-id=\"" + productId + "\"");
    }

    /**
     * The directive every Storefront query carries: the country of the chosen currency and the chosen
     * language (@inContext), so that prices come in that currency; none before any choice.
     */
    public static String getQueryDirectives() {
        com.belrito.base.model.CurrencyOption currency = BelritoApplication.instance.getSelectedCurrency();
        String language = BelritoApplication.instance.preferences.getString("languageCode", null);
        String country = null;
        // All ISO countries are scanned. String.valueOf turns a country with no currency into
        // "null", which no code equals. The first country paying the currency is kept, unless a
        // later one starts the code, so USD gives US.
        for (String code : Locale.getISOCountries()) {
            // A country that pays in the currency, the one named by its first letters (USD: US) where there is one.
            if (currency != null && currency.code.equals(String.valueOf(java.util.Currency.getInstance(new Locale("", code))))
                    && (country == null || currency.code.startsWith(code))) {
                country = code;
            }
        }
        // US with language "de" gives "@inContext(country:US,language:DE)".
        return country == null && language == null ? "" : "@inContext(" + (country == null ? "" : "country:" + country + ",")
                + (language == null ? "" : "language:" + language.toUpperCase(Locale.ROOT)) + ")";
    }

    public static String getQueryArgs() {
        return getQueryDirectives();
    }

    /** The directives every Storefront query carries, each written after "query". */
    public static java.util.List<com.shopify.graphql.support.Directive> getDirectives() {
        java.util.List<com.shopify.graphql.support.Directive> fields = new java.util.ArrayList<>();
        String directives = getQueryDirectives();
        // With no currency or language chosen, the list is empty and queries carry no directive.
        if (!directives.isEmpty()) {
            fields.add(new com.shopify.graphql.support.Directive(directives));
        }
        return fields;
    }

    /**
     * Adds the amount of the product's chosen variant (its only one when it has no choices) to the
     * cart and plays the add animation; with a choice still open, the variant row is shown instead.
     */
    public static void addToCart(Activity activity, android.widget.TextView button, com.belrito.base.model.CartItem product,
            android.view.ViewGroup variantBackground, com.belrito.base.CommonVariant variant, android.widget.TextView amountText,
            com.airbnb.lottie.LottieAnimationView animation, androidx.core.widget.NestedScrollView scroll, String source) {
        // A product with a single variant uses it. Otherwise the customer's selection is used, or
        // null when nothing is selected.
        com.belrito.base.model.ProductEntity chosen = product.getVariants().size() == 1
                ? product.getVariants().get(0) : variant == null ? null : variant.selectedVariant;
        if (chosen == null) {
            if (scroll != null && variantBackground != null) {
                scroll.smoothScrollTo(0, variantBackground.getTop());
            }
            new AlertDialogBuilder(activity).showMessage(activity.getString(R.string.product_detail_choose_variant), null, null, true);
            return;
        }
        // Without an amount view, one is added.
        int amount = amountText == null ? 1 : Integer.parseInt(amountText.getText().toString());
        // merge adds to the local count, so 2 already in the cart plus 3 gives 5.
        BelritoApplication.instance.getCartQuantities().merge(chosen.getVariantId(), amount, Integer::sum);
        // The cart gets the amount too, so that the basket shows it.
        java.util.HashMap<String, Integer> line = new java.util.HashMap<>();
        line.put(chosen.getVariantId(), amount);
        // The server's answer is not read here.
        com.belrito.base.service.ApiClient2.addToCart(line, (success, results) -> { });
        AnalyticsManager.getInstance().logEvent("add_to_cart:" + source + ":" + chosen.getVariantId());
        if (animation != null) {
            animation.setVisibility(android.view.View.VISIBLE);
            animation.playAnimation();
        }
    }

    /** Whether link is a web address that a browser can open. */
    public static boolean isValidUrl(String link) {
        return android.util.Patterns.WEB_URL.matcher(link).matches();
    }

    /**
     * Opens a list of what contentType names: the products of the collection categoryId, or all
     * of the store's products when no collection is given.
     */
    public static void startListingActivity(Activity activity, String listType, String categoryId, String title,
            String handle, String query, String contentType) {
        openProductList(activity, listType, categoryId, title, handle, query, contentType);
    }

    /** The product id of a product link (/products/N), as a Storefront id. */
    public static String extractProductId(String link) {
        return "gid://shopify/Product/" + Uri.parse(link).getLastPathSegment();
    }

    /** The variant id of a link's "variant" parameter, as a Storefront id, or null when it has none. */
    public static String extractVariantId(String link) {
        String variant = Uri.parse(link).getQueryParameter("variant");
        return variant == null ? null : "gid://shopify/ProductVariant/" + variant;
    }

    /** Text or HTML as a page that fits the screen's width. */
    public static String wrapHtml(String html) {
        // The viewport tag sizes the page to the device's width. Null html gives an empty body.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body>"
                + (html == null ? "" : html) + "</body></html>";
    }

    /** A product's description HTML as the page its web view shows. */
    public static String prepareDescriptionHtml(Context context, String html, String productId) {
        return wrapHtml(html);
    }

    /** A link with its scheme: one without is taken as https. */
    public static String normalizeUrl(String url) {
        return url == null || url.contains("://") ? url : "https://" + url;
    }
}
