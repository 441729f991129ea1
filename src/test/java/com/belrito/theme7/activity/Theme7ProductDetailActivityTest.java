/*
 * Robolectric tests that drive the product page end to end. Each test launches the app, opens a
 * collection list from the main screen, taps a product, then works the detail activity that opens
 * through clicks, lifecycle calls and EventBus posts. The helpers keep the main screen, the detail
 * activity and its controller in fields, so the gallery helper and the teardown act on whichever
 * page was opened last. Data comes from local HTTP backends. Some tests first switch the served
 * app configuration or add an integration record to the default Realm, which changes what the page
 * shows. Many checks wait with AppLauncher.await because loads and link resolution finish
 * asynchronously.
 */
package com.belrito.theme7.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.belrito.AppLauncher;
import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.DetailTabDescriptionActivity;
import com.belrito.base.activity.SizeGuideActivity;
import com.belrito.R;
import com.belrito.base.model.HomeSection;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

import com.belrito.base.activity.BaseProductDetailActivity;
import com.belrito.base.activity.ExternalVideoActivity;
import com.belrito.base.activity.VideoFullscreenActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import events.MediaPlayPauseEvent;
import events.ScrollingPagerIndicatorUpdateEvent;
import events.VideoPlayEvent;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Theme7ProductDetailActivityTest {
    /**
     * Store web address used to build the links a test feeds in and the URLs it expects back, e.g.
     * WEB + "/products/linen-shirt" as a share's deep link.
     */
    private static final String WEB = "http://127.0.0.1:18081";
    /**
     * Set by openProduct; the teardown unregisters it from the default EventBus.
     */
    private Theme7MainActivity main;
    /**
     * The detail page under test. openProduct, the rebuild test and the recently-viewed test
     * reassign it, and the gallery, video and teardown code read this field rather than a local.
     */
    private Theme7ProductDetailActivity detail;
    /**
     * Drives the detail activity's lifecycle, so tests can pause, stop, destroy or recreate it and
     * reach the page's pause, destroy and saved-state paths.
     */
    private ActivityController<Theme7ProductDetailActivity> controller;

    /**
     * Unregisters both screens so a subscriber left by one test does not receive the next test's
     * events. The detail page is null until openProduct runs, and it is only unregistered while
     * the bus still holds it.
     */
    @After
    public void stop() {
        EventBus.getDefault().unregister(main);
        if (detail != null && org.greenrobot.eventbus.EventBus.getDefault().isRegistered(detail)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(detail);
        }
    }

    /**
     * Lets pending work and layout catch up over 30 rounds. Each round advances the main looper by
     * 50 ms and draws the window's view tree onto a 1×1 bitmap, so 30 × 50 ms = 1.5 s of simulated
     * time pass with a draw after every slice. The draw is needed because Robolectric draws no
     * frames on its own, so work done while drawing would otherwise never run.
     */
    private static void settle(android.app.Activity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /**
     * Opens the "new-in" collection. In that list position 0 is product 1, the Linen Shirt, and
     * position 1 is product 2, whose gallery the page helper describes.
     */
    private Theme7ProductDetailActivity openProduct(int position) {
        return openProduct("new-in", position);
    }

    /** Opens the list of the collection link from the main screen and taps its product at position. */
    private Theme7ProductDetailActivity openProduct(String link, int position) {
        Object storefront = AppLauncher.STOREFRONT;
        // Whatever AppLauncher.next returns for the launched activity must be this theme's main
        // screen, or the cast fails; settle then lets its first layout and loads run.
        main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
        settle(main);
        // Builds the menu item the main screen opens for a collection: type CATEGORY, with the
        // collection's handle as its link.
        HomeSection item = new HomeSection();
        item.menuId = "category";
        item.type = "CATEGORY";
        item.link = link;
        item.title = "New In";
        main.openMenuItem(item, null, false, null);
        settle(main);
        // The list fragment is looked up in the container. Its progress bar going GONE marks the
        // products as loaded. The settle after it lays the rows out; without that,
        // findViewHolderForAdapterPosition returns null and the click throws.
        Theme7CategoryFragment list = (Theme7CategoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        AppLauncher.await(() -> list.getProgressBar().getVisibility() == View.GONE);
        settle(main);
        list.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Under Robolectric the row's click only records the detail intent. The test therefore
        // builds the activity from that intent itself and takes it through create, start, resume
        // and visible.
        Intent started = shadowOf(main).getNextStartedActivity();
        controller = Robolectric.buildActivity(Theme7ProductDetailActivity.class, started).setup().visible();
        detail = controller.get();
        settle(detail);
        return detail;
    }

    /** Shows the gallery's page at position (the Denim Jacket's: two photos, a video, an external video, a 3D model). */
    private View page(int position) {
        detail.imagePager.setCurrentItem(position, false);
        settle(detail);
        for (int i = 0; ; i++) {
            if (detail.imagePager.getChildAt(i).getLeft() == detail.imagePager.getScrollX()) {
                return detail.imagePager.getChildAt(i);
            }
        }
    }

    /** Counts the inline video's play events. */
    public static class PlayEvents {
        /**
         * Starts at zero for each new instance; a test registers a fresh one so the count covers
         * only its own click.
         */
        int count;

        /**
         * EventBus finds this method by its annotation and calls it for each posted VideoPlayEvent
         * while the instance is registered.
         */
        @Subscribe
        public void onEvent(VideoPlayEvent event) {
            count++;
        }
    }

    /**
     * Reads the string shown by a text view found by id; the cast throws ClassCastException if
     * that view is not a BelritoTextView.
     */
    private static String text(Theme7ProductDetailActivity detail, int id) {
        return ((BelritoTextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void productTapOpensItsPageWithTitleAndPrices() {
        Theme7ProductDetailActivity detail = openProduct(0);
        assertEquals("gid://shopify/Product/1", detail.productId);
        assertEquals("Linen Shirt", text(detail, R.id.product_name));
        // The price row must be visible for the product opened from the list.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.price).getVisibility());
        // The back button finishes the page directly, so isFinishing is already true without a
        // lifecycle step.
        detail.findViewById(R.id.backBtn).performClick();
        assertTrue(detail.isFinishing());
    }

    /** The vendor shows; an only variant, sold out, shows its stock and its add button is off. */
    @Test
    public void soldOutOnlyVariantShowsItsStockAndVendorAndCannotBeAdded() {
        // Position 1 of the "sale" collection is the sneakers, a product whose single variant is
        // out of stock.
        Theme7ProductDetailActivity detail = openProduct("sale", 1);
        assertEquals("Canvas Sneakers", text(detail, R.id.product_name));
        assertEquals("Stride", text(detail, R.id.vendorTv));
        assertEquals("Sold out", detail.variantQuantityText.getText().toString());
        assertFalse(detail.addToCartButton.isEnabled());
    }

    @Test
    public void galleryPagesTheProductsImages() {
        Theme7ProductDetailActivity detail = openProduct(0);
        // The Linen Shirt has one medium, so the pager holds one page. The adapter's media list
        // must start with the same URL as the product's.
        assertEquals(1, detail.imagePager.getAdapter().getCount());
        assertEquals(detail.product.getMediaList().get(0).getUrl(), detail.imagePagerAdapter.mediaList.get(0).getUrl());
    }

    @Test
    public void choosingAnOptionSelectsItsVariant() {
        Theme7ProductDetailActivity detail = openProduct(0);
        // The option row sits two levels down: the first child of variantLayout, then that child's
        // first child. Index 2 in the row is the option whose click selects variant 102.
        LinearLayout row = (LinearLayout) ((LinearLayout) detail.variantLayout.getChildAt(0)).getChildAt(0);
        row.getChildAt(2).performClick();
        assertEquals("gid://shopify/ProductVariant/102", detail.selectedVariant.getVariantId());
    }

    @Test
    public void plusAndMinusChangeTheAmount() {
        Theme7ProductDetailActivity detail = openProduct(0);
        // Two increments and one decrement net +1, so the expected "2" means the amount starts at
        // 1; the add-to-cart test relies on the same start.
        detail.plusButton.performClick();
        detail.plusButton.performClick();
        detail.minusButton.performClick();
        assertEquals("2", detail.amountText.getText().toString());
    }

    @Test
    public void heartMakesTheProductAFavourite() {
        Theme7ProductDetailActivity detail = openProduct(0);
        // One click must update both the model's favourite flag and the heart view's activated
        // state.
        detail.favoriteView.performClick();
        assertTrue(detail.product.isFavorite());
        assertTrue(detail.favoriteView.isActivated());
    }

    @Test
    public void shareOffersTheProductWithItsLink() {
        Theme7ProductDetailActivity detail = openProduct(0);
        // Sharing finishes asynchronously, so the chooser intent is polled for; the one-element
        // array lets the lambda hand it out. The shared text must begin with the title and a
        // newline.
        detail.shareLayout.performClick();
        Intent[] chooser = new Intent[1];
        AppLauncher.await(() -> (chooser[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent shared = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Linen Shirt\n"));
    }

    /** With AppsFlyer on, a share sends a OneLink invite carrying the product's page as its deep link. */
    @Test
    public void shareWithAppsFlyerSendsAnInviteLinkToTheProduct() {
        Theme7ProductDetailActivity detail = openProduct(0);
        // A Realm record of type "appsflyer" switches sharing to the invite-link path; its
        // settings JSON carries a template id. The write runs in a transaction because Realm
        // requires one.
        com.belrito.base.model.Integration appsFlyer = new com.belrito.base.model.Integration();
        appsFlyer.type = "appsflyer";
        appsFlyer.settings = "{\"templateId\":\"bel1\"}";
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealm(appsFlyer);
        realm.commitTransaction();
        // The finally block deletes the record even when an assertion fails, so later tests share
        // without it.
        try {
            detail.shareLayout.performClick();
            Intent[] chooser = new Intent[1];
            AppLauncher.await(() -> (chooser[0] = shadowOf(detail).getNextStartedActivity()) != null);
            String text = ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
            // The second line of the shared text is the link. Its deep_link_value parameter must
            // be the product's store page under WEB.
            android.net.Uri link = android.net.Uri.parse(text.split("\n")[1]);
            assertEquals("go.onelink.me", link.getHost());
            assertEquals("http://127.0.0.1:18081/products/linen-shirt", link.getQueryParameter("deep_link_value"));
        } finally {
            realm.beginTransaction();
            realm.where(com.belrito.base.model.Integration.class).equalTo("type", "appsflyer").findFirst().deleteFromRealm();
            realm.commitTransaction();
        }
    }

    @Test
    public void askingAboutTheProductAsksAGuestToLogIn() {
        // With no logged-in user, the question button opens the login screen. The intent carries
        // the product id and a type of "productDetail" as extras.
        Theme7ProductDetailActivity detail = openProduct(0);
        detail.feedbackLayout.performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommonLoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("gid://shopify/Product/1", started.getStringExtra("productId"));
        assertEquals("productDetail", started.getStringExtra("type"));
    }

    @Test
    public void ratingSummaryShowsAndItsRowOpensWritingAReview() throws Exception {
        // A 4-star review for product 2 is posted to the reviews endpoint first, so the page
        // opened at position 1, which is product 2, has a rating to show. A response other than
        // 200 stops the test there.
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:18080/api/v1/integrations/reviews").openConnection();
        post.setDoOutput(true);
        post.setRequestMethod("POST");
        try (OutputStream out = post.getOutputStream()) {
            out.write("{\"productId\":\"gid://shopify/Product/2\",\"rating\":4,\"body\":\"Warm\"}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, post.getResponseCode());
        Theme7ProductDetailActivity detail = openProduct(1);
        View summary = detail.findViewById(R.id.topRatingBarLinearLayoutRB);
        // The summary row appears only after the reviews load, hence the wait. A rating above zero
        // shows that the posted review counts.
        AppLauncher.await(() -> summary.getVisibility() == View.VISIBLE);
        assertTrue(((MaterialRatingBar) detail.findViewById(R.id.topRatingbar)).getRating() > 0);
        // The review row opens review writing for the same product id.
        detail.findViewById(R.id.ratingBarLinearLayoutRB).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommonCreateReviewListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("gid://shopify/Product/2", started.getStringExtra("productId"));
    }

    /** The description shows under its tab, which opens it in its own page whose store links open the app. */
    @Test
    public void descriptionTabOpensItsPageWhoseStoreLinksOpenTheApp() {
        Theme7ProductDetailActivity detail = openProduct(0);
        // The first tab is a TextView labelled with the product title. The second child is the
        // page's description web view itself.
        assertEquals("Linen Shirt", ((TextView) detail.tabsLayout.getChildAt(0)).getText().toString());
        assertEquals(detail.webView, detail.tabsLayout.getChildAt(1));
        detail.tabsLayout.getChildAt(0).performClick();
        // AppLauncher.start turns the started intent into a live activity, so its web view and
        // client can be used.
        DetailTabDescriptionActivity tab = (DetailTabDescriptionActivity) AppLauncher.start(shadowOf(detail).getNextStartedActivity());
        android.webkit.WebViewClient client = shadowOf(tab.webView).getWebViewClient();
        // A true return means the app handles the link itself instead of letting the web view load
        // it. A collection's id is fetched by its handle, so the loading view shows until the
        // category intent starts; the handle "empty" resolves to collection 30.
        assertTrue(client.shouldOverrideUrlLoading(tab.webView, com.belrito.WebLinks.link(WEB + "/collections/empty")));
        assertEquals(View.VISIBLE, tab.loadingView.getVisibility());
        Intent[] started = new Intent[1];
        AppLauncher.await(() -> (started[0] = shadowOf(tab).getNextStartedActivity()) != null);
        assertEquals("gid://shopify/Collection/30", started[0].getStringExtra("categoryId"));
        assertEquals(View.GONE, tab.loadingView.getVisibility());
        // A cart link opens the basket screen rather than a web page.
        assertTrue(client.shouldOverrideUrlLoading(tab.webView, com.belrito.WebLinks.link(WEB + "/cart")));
        AppLauncher.await(() -> (started[0] = shadowOf(tab).getNextStartedActivity()) != null);
        assertEquals(CommonBasketActivity.class.getName(), started[0].getComponent().getClassName());
        tab.findViewById(R.id.backBtn).performClick();
        assertTrue(tab.isFinishing());
    }

    /** Links in the description open the store's collection (fetched by handle) or all products in the category screen, or a product. */
    @Test
    public void descriptionLinksOpenCollectionsAndProductsInTheApp() {
        Theme7ProductDetailActivity detail = openProduct(0);
        android.webkit.WebViewClient client = shadowOf(detail.webView).getWebViewClient();
        String[][] links = {{"/collections/basics", "categoryId", "gid://shopify/Collection/50"},
                {"/collections/all", "categoryId", "all"}, {"/products/canvas-sneakers", "productId", "gid://shopify/Product/4"}};
        for (String[] link : links) {
            assertTrue(client.shouldOverrideUrlLoading(detail.webView, com.belrito.WebLinks.link("http://127.0.0.1:18081" + link[0])));
            Intent[] started = new Intent[1];
            // Each link resolves asynchronously, so the started intent is awaited once per row.
            AppLauncher.await(() -> (started[0] = shadowOf(detail).getNextStartedActivity()) != null);
            assertEquals(link[2], started[0].getStringExtra(link[1]));
            assertEquals(link[1].equals("categoryId") ? "com.belrito.base.activity.CommonCategoryActivity"
                    : Theme7ProductDetailActivity.class.getName(), started[0].getComponent().getClassName());
        }
    }

    /** The size chart opens the size guide: loading shown, store links routed in the app, back closes it. */
    @Test
    public void sizeChartOfTheProductsTagOpensItsGuide() {
        Theme7ProductDetailActivity detail = openProduct(0);
        // The size chart row shows for this product, with its label.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.sizeChartLy).getVisibility());
        assertEquals("Size guide", text(detail, R.id.sizeChartTv));
        detail.findViewById(R.id.sizeChartLy).performClick();
        // The guide opens on WEB + "/pages/size.html".
        SizeGuideActivity guide = (SizeGuideActivity) AppLauncher.start(shadowOf(detail).getNextStartedActivity());
        assertEquals(WEB + "/pages/size.html", guide.webView.getUrl());
        android.webkit.WebViewClient client = shadowOf(guide.webView).getWebViewClient();
        // Robolectric's web view loads nothing, so the client's callbacks are called by hand.
        // onPageStarted must show the loading dialog, and onPageFinished must dismiss it.
        client.onPageStarted(guide.webView, WEB + "/pages/size.html", null);
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        client.onPageFinished(guide.webView, WEB + "/pages/size.html");
        assertFalse(loading.isShowing());
        // A store collection link inside the guide is routed in the app; "/collections/sale"
        // resolves to collection 20.
        assertTrue(client.shouldOverrideUrlLoading(guide.webView, com.belrito.WebLinks.link(WEB + "/collections/sale")));
        Intent[] started = new Intent[1];
        AppLauncher.await(() -> (started[0] = shadowOf(guide).getNextStartedActivity()) != null);
        assertEquals("gid://shopify/Collection/20", started[0].getStringExtra("categoryId"));
        guide.findViewById(R.id.backBtn).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void kiwiSizeChartOfTheProductOpensItsSizingPage() throws Exception {
        // Serves a configuration with more widgets enabled. The finally block restores
        // app-config.json even on failure, so later tests get the usual page.
        AppLauncher.BACKEND.serveConfig("app-config-widgets.json");
        try {
            Theme7ProductDetailActivity detail = openProduct(0);
            // Under this configuration the size chart row shows only after loading, so its
            // visibility is awaited.
            AppLauncher.await(() -> detail.findViewById(R.id.sizeChartLy).getVisibility() == View.VISIBLE);
            detail.findViewById(R.id.sizeChartLy).performClick();
            // The started intent's url must point at the sizing service on its own port, with the
            // shop's domain as a query parameter. Fetching that URL checks that a real page with
            // the expected heading comes back; the url and page are the failure messages.
            String url = shadowOf(detail).getNextStartedActivity().getStringExtra("url");
            assertTrue(url, url.startsWith("http://127.0.0.1:18087/size?shop=shop.belrito.example"));
            String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("<h1>Tops</h1>"));
        } finally {
            AppLauncher.BACKEND.serveConfig("app-config.json");
        }
    }

    @Test
    public void rebuyListsTheStoresTopSellers() {
        // Under the widgets configuration the related list comes from the store's top sellers:
        // three products, Denim Jacket first and Canvas Sneakers second.
        AppLauncher.BACKEND.serveConfig("app-config-widgets.json");
        try {
            Theme7ProductDetailActivity detail = openProduct(0);
            AppLauncher.await(() -> !detail.relatedProducts.isEmpty());
            assertEquals(3, detail.relatedProducts.size());
            assertEquals("Denim Jacket", detail.relatedProducts.get(0).getTitle());
            assertEquals("Canvas Sneakers", detail.relatedProducts.get(1).getTitle());
        } finally {
            AppLauncher.BACKEND.serveConfig("app-config.json");
        }
    }

    @Test
    public void recommendedProductsAreListed() {
        Theme7ProductDetailActivity detail = openProduct(0);
        // Under the default configuration the recommendations fill asynchronously, and their
        // section becomes visible.
        AppLauncher.await(() -> !detail.relatedProducts.isEmpty());
        assertEquals("Denim Jacket", detail.relatedProducts.get(0).getTitle());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.recommendedLy).getVisibility());
    }

    @Test
    public void aRecommendedProductIsLoadedThenOpened() {
        Theme7ProductDetailActivity detail = openProduct(0);
        AppLauncher.await(() -> !detail.relatedProducts.isEmpty());
        RecyclerView related = detail.findViewById(R.id.relatedProductsRecycler);
        // The recycler is measured and laid out by hand at 1080×600 so its first row exists as a
        // child to click; before layout, getChildAt(0) returns null.
        related.measure(0, 0);
        related.layout(0, 0, 1080, 600);
        related.getChildAt(0).performClick();
        Intent[] started = new Intent[1];
        AppLauncher.await(() -> (started[0] = shadowOf(detail).getNextStartedActivity()) != null);
        // The click passes a productIdList array whose first entry is the tapped product. Starting
        // that intent opens a page on the same id.
        assertEquals(detail.relatedProducts.get(0).getProductId(), started[0].getStringArrayExtra("productIdList")[0]);
        Theme7ProductDetailActivity opened = (Theme7ProductDetailActivity) AppLauncher.start(started[0]);
        assertEquals(detail.relatedProducts.get(0).getProductId(), opened.productId);
    }

    @Test
    public void shareWithAnInviteLinkSharesTheProductText() {
        // Here the integration record is written before the page opens and has no settings; the
        // shared text must still begin with the title line.
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.beginTransaction();
        com.belrito.base.model.Integration appsFlyer = new com.belrito.base.model.Integration();
        appsFlyer.type = "appsflyer";
        realm.copyToRealm(appsFlyer);
        realm.commitTransaction();
        Theme7ProductDetailActivity detail = openProduct(0);
        detail.shareLayout.performClick();
        Intent[] chooser = new Intent[1];
        AppLauncher.await(() -> (chooser[0] = shadowOf(detail).getNextStartedActivity()) != null);
        Intent shared = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Linen Shirt\n"));
    }

    @Test
    public void recentlyViewedListsTheProductsSeenBefore() {
        Theme7ProductDetailActivity first = openProduct(0);
        // Product 2 opens directly from an intent with a productId extra, skipping the list.
        Intent next = new Intent(first, Theme7ProductDetailActivity.class).putExtra("productId", "gid://shopify/Product/2");
        // The detail field is about to point at the second page, so the teardown would no longer
        // reach the first one; it is unregistered here by hand.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(first);
        detail = (Theme7ProductDetailActivity) AppLauncher.start(next);
        RecyclerView recent = detail.findViewById(R.id.recentlyViewedRecycler);
        assertEquals(View.VISIBLE, recent.getVisibility());
        // The recently viewed list holds one entry: the product seen before this one.
        assertEquals(1, recent.getAdapter().getItemCount());
    }

    @Test
    public void addToCartAddsTheChosenVariantAndItsAmount() {
        Theme7ProductDetailActivity detail = openProduct(0);
        // Selects variant 102 as in the option test, then raises the amount from 1 to 2.
        LinearLayout row = (LinearLayout) ((LinearLayout) detail.variantLayout.getChildAt(0)).getChildAt(0);
        row.getChildAt(2).performClick();
        detail.plusButton.performClick();
        detail.addToCartButton.performClick();
        // The cart's quantity map updates at once and the add animation shows. The cart lines
        // arrive later, hence the wait; the single line must have quantity 2.
        assertEquals(Integer.valueOf(2), com.belrito.BelritoApplication.instance.getCartQuantities().get("gid://shopify/ProductVariant/102"));
        assertEquals(View.VISIBLE, detail.addToCartAnimation.getVisibility());
        AppLauncher.await(() -> com.belrito.BelritoApplication.instance.getCartLines().size() == 1);
        assertEquals(2, com.belrito.BelritoApplication.instance.getCartLines().get(0).getQuantity().intValue());
    }

    /** A photo opens full screen, and the gallery, rebuilt meanwhile, comes back at it. */
    @Test
    public void photoOpensFullScreenAndTheGalleryComesBackAtIt() {
        // Position 1 opens the product whose gallery the page helper describes; page 1 is its
        // second photo.
        openProduct(1);
        page(1).findViewById(R.id.product_image).performClick();
        // The photo opens for a result with request code 1, and its page index is sent as the
        // "position" extra.
        ShadowActivity.IntentForResult opened = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(1, opened.requestCode);
        assertEquals(1, opened.intent.getIntExtra("position", -1));
        ShadowActivity photo = shadowOf(AppLauncher.start(opened.intent));
        // Moving the pager back to 0 puts it where a rebuilt gallery would start, so only the
        // result handling can bring it back to 1.
        detail.imagePager.setCurrentItem(0, false);
        shadowOf(detail).receiveResult(opened.intent, photo.getResultCode(), photo.getResultIntent());
        // The result is applied on a later main-looper turn, so 100 ms are idled before the check.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(1, detail.imagePager.getCurrentItem());
    }

    /** Tapping the video's picture prepares the player on the store's video, says so and plays it inline. */
    @Test
    public void videoPlaysInline() {
        openProduct(1);
        // The counter is registered only around the click. The finally block unregisters it even
        // on failure, so it cannot hear later tests.
        PlayEvents events = new PlayEvents();
        EventBus.getDefault().register(events);
        try {
            page(2).findViewById(R.id.product_image).performClick();
        } finally {
            EventBus.getDefault().unregister(events);
        }
        // One tap must post exactly one VideoPlayEvent.
        assertEquals(1, events.count);
        // Index 0 of the adapter's players is the player for the video on page 2 here.
        ExoPlayer player = detail.imagePagerAdapter.players.get(0);
        assertTrue(player.getPlayWhenReady());
        // The player works on the main looper under Robolectric, so each poll advances it by 50
        // ms. The 1000 ms duration shows only once the stored video is prepared.
        AppLauncher.await(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return player.getDuration() == 1000;
        });
    }

    /** The inline video goes full screen where it was, and resumes inline where that stopped. */
    @Test
    public void videoGoesFullScreenAndResumesInlineWhereItStopped() {
        openProduct(1);
        View video = page(2).findViewById(R.id.video_player);
        // The player is moved to 400 ms before going full screen; tapping the player view must
        // pass that as "media_position".
        ExoPlayer player = detail.imagePagerAdapter.players.get(0);
        player.seekTo(400);
        video.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(VideoFullscreenActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(400L, opened.intent.getLongExtra("media_position", 0));
        VideoFullscreenActivity fullScreen = (VideoFullscreenActivity) AppLauncher.start(opened.intent);
        // Full screen seeks to 700 ms and goes back, which sets its result. Feeding that result to
        // the page must move the inline player to 700 ms.
        fullScreen.getPlayer().seekTo(700);
        fullScreen.onBackPressed();
        ShadowActivity shown = shadowOf(fullScreen);
        shadowOf(detail).receiveResult(opened.intent, shown.getResultCode(), shown.getResultIntent());
        assertEquals(700L, player.getCurrentPosition());
    }

    /** Back from full screen into the page rebuilt meanwhile, before its gallery is laid out, the page stays. */
    @Test
    public void videoResultReachingARebuiltPageKeepsIt() {
        openProduct(1);
        page(2).findViewById(R.id.video_player).performClick();
        // Only the request code is kept. The page is then saved, destroyed and rebuilt from its
        // saved state, taken through create and start only, so it is neither resumed nor laid out
        // yet.
        int requestCode = shadowOf(detail).getNextStartedActivityForResult().requestCode;
        android.os.Bundle state = new android.os.Bundle();
        controller.saveInstanceState(state).pause().stop().destroy();
        controller = Robolectric.buildActivity(Theme7ProductDetailActivity.class, detail.getIntent()).create(state).start();
        detail = controller.get();
        // The full-screen result, carrying 700 ms, is dispatched through the rebuilt page's result
        // registry under the kept code before resume. The page must absorb it and stay open.
        detail.getActivityResultRegistry().dispatchResult(requestCode, android.app.Activity.RESULT_OK, new Intent().putExtra("media_position", 700L));
        controller.resume();
        assertFalse(detail.isFinishing());
    }

    /** An external video opens its page. */
    @Test
    public void externalVideoOpensItsPage() {
        openProduct(1);
        // Page 3 is the external video; it opens ExternalVideoActivity with the video's page URL.
        page(3).findViewById(R.id.product_image).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(ExternalVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18081/pages/denim-jacket-video", started.getStringExtra("url"));
    }

    /** A 3D model opens in the Scene Viewer, in AR. */
    @Test
    public void modelOpensInAugmentedReality() {
        openProduct(1);
        // Page 4 is a 3D model. The started intent's data is a viewer URI whose "file" parameter
        // is the model's URL and whose "mode" is ar_only.
        page(4).findViewById(R.id.product_image).performClick();
        android.net.Uri viewer = shadowOf(detail).getNextStartedActivity().getData();
        assertEquals("arvr.google.com", viewer.getHost());
        assertEquals("http://127.0.0.1:18081/models/denim-jacket.glb", viewer.getQueryParameter("file"));
        assertEquals("ar_only", viewer.getQueryParameter("mode"));
    }

    /** The gallery jumps to the media of a URL, whatever its query, and hides its indicator when told. */
    @Test
    public void galleryJumpsToAMediaByUrlAndHidesItsIndicator() {
        openProduct(1);
        // The URL's "?t=5" query differs from the gallery's, yet the pager must jump to 2, the
        // video's index. The assertions straight after each post rely on the handler having run by
        // then.
        EventBus.getDefault().post(new MediaPlayPauseEvent("http://127.0.0.1:18081/videos/denim-jacket.mp4?t=5"));
        assertEquals(2, detail.imagePager.getCurrentItem());
        assertEquals(View.VISIBLE, detail.pagerIndicator.getVisibility());
        EventBus.getDefault().post(new ScrollingPagerIndicatorUpdateEvent());
        assertEquals(View.GONE, detail.pagerIndicator.getVisibility());
    }

    /** Leaving the page pauses its video; closing it releases the player and the description. */
    @Test
    public void leavingPausesTheVideoAndClosingReleasesIt() {
        openProduct(1);
        page(2).findViewById(R.id.product_image).performClick();
        ExoPlayer player = detail.imagePagerAdapter.players.get(0);
        // Pausing clears play-when-ready but leaves the player prepared, not idle. Stopping and
        // destroying then releases it back to idle and sets the description web view field to
        // null.
        controller.pause();
        assertFalse(player.getPlayWhenReady());
        assertTrue(player.getPlaybackState() != Player.STATE_IDLE);
        controller.stop().destroy();
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertNull(detail.webView);
    }

    /** The store's instalment offer splits the price into its payments. */
    @Test
    public void instalmentsSplitThePrice() {
        openProduct(0);
        // The store's instalment offer shows and reads as three payments of 16.33 USD.
        assertEquals(View.VISIBLE, detail.instalmentLayout.getVisibility());
        assertEquals("3 x 16.33 USD", detail.instalmentTitle.getText().toString());
    }

    /** The store's video stories show for the product, and a story's product opens its page. */
    @Test
    public void videoStoriesShowAndOpenTheirProduct() {
        openProduct(0);
        // The stories web view shows for product 1, and its loaded HTML carries that product's id
        // attribute. Its JavaScript bridge, registered as "Android", is then called as the page's
        // script would, to open product 2.
        android.webkit.WebView stories = detail.findViewById(R.id.tolstoyWebview);
        assertEquals(View.VISIBLE, stories.getVisibility());
        assertTrue(shadowOf(stories).getLastLoadDataWithBaseURL().data.contains("data-product-id=\"gid://shopify/Product/1\""));
        ((BaseProductDetailActivity.TolstoyJavascriptInterface) shadowOf(stories).getJavascriptInterface("Android"))
                .openProduct("gid://shopify/Product/2");
        // The bridge's openProduct must start another detail page for the id it receives.
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(Theme7ProductDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("gid://shopify/Product/2", started.getStringExtra("productId"));
    }

    /** The toolbar fades in as the page scrolls past the gallery; the summary keeps clear of the add-to-cart bar. */
    @Test
    public void toolbarFadesInOnScrollAndTheSummaryClearsTheCartBar() {
        openProduct(0);
        // At scroll 0 the toolbar overlay is fully transparent. The summary's bottom padding
        // equals the add-to-cart bar's height, and that height must be positive so two zeros
        // cannot pass the check.
        assertEquals(0f, detail.toolbarAlphaView.getAlpha(), 0f);
        assertEquals(detail.variantBackground.getHeight(), detail.summaryLayout.getPaddingBottom());
        assertTrue(detail.variantBackground.getHeight() > 0);
        // Scrolls by half the gallery's height and checks that the scroll took. The expected alpha
        // then follows as scrollY divided by gallery height, e.g. 300 of 600 gives 0.5, within
        // 0.01.
        detail.detailScroll.scrollTo(0, detail.imagePager.getHeight() / 2);
        assertEquals(detail.imagePager.getHeight() / 2, detail.detailScroll.getScrollY());
        // as the window's next frame does, which Robolectric does not draw
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(detail.detailScroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        assertEquals(0.5f, detail.toolbarAlphaView.getAlpha(), 0.01f);
    }
}
