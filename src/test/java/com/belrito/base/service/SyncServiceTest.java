/*
 * Tests SyncService's fetches against the storefront the test app is served. They cover paging
 * through all products with a cursor, listing a collection by its handle, fetching single products
 * into Realm, and a catalogue sync when the app comes back to the foreground. Results arrive
 * through callbacks, so each test collects them into a list and polls with AppLauncher.await until
 * the expected number is there. Fetched products are stored in the default Realm, which has its
 * CartItem rows deleted before each test. The lifecycle test also records EventBus events to check
 * their order.
 */
package com.belrito.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrito.AppLauncher;
import com.belrito.base.model.CartItem;
import com.belrito.base.model.ProductInfo;
import com.belrito.base.util.UserSession;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import app.lifecycle.LifecycleTracker;

import com.belrito.base.activity.ScanActivity;

import events.BackgroundSyncEvent;
import events.CatalogRefreshEvent;
import events.SyncStateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {
    private final Object storefront = AppLauncher.STOREFRONT;
    /**
     * Each callback appends one {items, cursor, more} array, in the order the pages arrive.
     */
    private final List<Object[]> pages = new ArrayList<>();

    /** The stand-in database lives as long as the test run: earlier tests' copies of a product would be found first. */
    @Before
    public void forgetStoredProducts() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Realm only allows deletes inside a write transaction; only CartItem rows are removed
        // here.
        realm.delete(CartItem.class);
        realm.commitTransaction();
    }

    private List<String> titles(Object[] page) {
        List<String> titles = new ArrayList<>();
        // page[0] holds the callback's item list. Each element is cast to CartItem, so items of
        // another type fail with ClassCastException.
        for (Object item : (List<?>) page[0]) {
            titles.add(((CartItem) item).getTitle());
        }
        return titles;
    }

    /**
     * Waits until exactly count pages are recorded, then returns the last one; for example,
     * awaitPage(2) returns pages.get(1).
     */
    private Object[] awaitPage(int count) {
        AppLauncher.await(() -> pages.size() == count);
        return pages.get(count - 1);
    }

    @Test
    public void allProductsPageOnWithTheCursorInTheChosenOrder() {
        ProductInfo newest = new ProductInfo("Newest", Storefront.ProductSortKeys.CREATED_AT, true);
        // The callback gets six values, but only items, cursor and the more flag are kept.
        SyncService.getAllProducts(null, null, newest, (items, cursor, page, more, filters, total) ->
                pages.add(new Object[] {items, cursor, more}), null);
        Object[] first = awaitPage(1);
        assertEquals(List.of("Denim Jacket", "Linen Shirt", "Wool Scarf", "Canvas Sneakers"), titles(first));
        // There is a first page of four products with the more flag set, so a further page exists.
        assertTrue((Boolean) first[2]);
        // Passing the first page's cursor as the second argument asks for the page after it.
        SyncService.getAllProducts(null, (String) first[1], newest, (items, cursor, page, more, filters, total) ->
                pages.add(new Object[] {items, cursor, more}), null);
        Object[] second = awaitPage(2);
        assertEquals(List.of("Leather Belt"), titles(second));
        // The second page holds the one remaining product and clears the more flag, which ends the
        // paging.
        assertFalse((Boolean) second[2]);
        // Products fetched while paging are also saved to Realm and can be read back by product
        // id; the price is stored as the string "35.0".
        CartItem stored = UserSession.getProduct(Realm.getDefaultInstance(), "gid://shopify/Product/5");
        assertEquals("35.0", stored.getPrice());
    }

    @Test
    public void collectionByHandleListsItsOwnProductsByPrice() {
        SyncService.getCategoryProducts(null, null, "sale", (items, cursor, page, more, filters, total) ->
                pages.add(new Object[] {items, cursor, more}),
                new ProductInfo("Price", Storefront.ProductCollectionSortKeys.PRICE, false), null, null);
        Object[] page = awaitPage(1);
        assertEquals(List.of("Wool Scarf", "Canvas Sneakers"), titles(page));
        // The second item is out of stock, while the first carries a compare-at price.
        assertFalse(((CartItem) ((List<?>) page[0]).get(1)).isAvailable());
        assertEquals("35.0", ((CartItem) ((List<?>) page[0]).get(0)).getCompareAtPrice());
    }

    @Test
    public void fetchProductStoresAKnownProductAndFailsAnUnknownOne() {
        List<Boolean> results = new ArrayList<>();
        // Both fetches are started before either is awaited, and the contains checks pass
        // whichever callback comes first.
        SyncService.fetchProduct(new ID("gid://shopify/Product/2"), results::add);
        SyncService.fetchProduct(new ID("gid://shopify/Product/99"), results::add);
        AppLauncher.await(() -> results.size() == 2);
        assertTrue(results.contains(true) && results.contains(false));
        // The known product was written to Realm, and its vendor is read back from there.
        assertEquals("Blue Mill", UserSession.getProduct(Realm.getDefaultInstance(), "gid://shopify/Product/2").getVendor());
    }

    /** Records the sync's events. */
    public static class SyncEvents {
        /**
         * Events are appended in the order they arrive: the syncing flag for SyncStateEvent, and
         * marker strings for the other two.
         */
        public final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onEvent(SyncStateEvent event) {
            events.add(event.syncing);
        }

        @Subscribe
        public void onEvent(BackgroundSyncEvent event) {
            events.add("reload");
        }

        @Subscribe
        public void onEvent(CatalogRefreshEvent event) {
            events.add("refresh");
        }
    }

    @Test
    public void comingBackToTheAppSyncsTheCatalogueAndReloadsListsWhenAProductChanged() {
        // A stored copy of product 2 with an old title gives the sync a changed product; the last
        // assertion shows the copy overwritten.
        CartItem stale = new CartItem();
        stale.productId = "gid://shopify/Product/2";
        stale.title = "Old title";
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        UserSession.saveProduct(realm, stale);
        realm.commitTransaction();
        SyncEvents recorder = new SyncEvents();
        EventBus.getDefault().register(recorder);
        // Only this test's app observes the screens (earlier tests' apps added theirs too).
        List<?> observers = LifecycleTracker.INSTANCE.getObservers();
        // Clearing a subList view removes those entries from the tracker's own list, leaving only
        // the last observer.
        observers.subList(0, observers.size() - 1).clear();
        // The started count is reset so it counts only the screen this test starts.
        LifecycleTracker.INSTANCE.setStartedCount(0);
        ActivityController<ScanActivity> launcher = Robolectric.buildActivity(ScanActivity.class).setup();
        // Stopping the launcher and then starting it again takes the app to the background and
        // back, and that return starts the sync.
        launcher.pause().stop();
        launcher.start();
        // The syncing flag turning false is the last event, so waiting for it means the whole
        // sequence has arrived.
        AppLauncher.await(() -> recorder.events.contains(false));
        EventBus.getDefault().unregister(recorder);
        // Syncing starts, lists reload because product 2 changed, the catalogue refreshes, and
        // then syncing ends.
        assertEquals(List.of(true, "reload", "refresh", false), recorder.events);
        assertEquals("Denim Jacket", UserSession.getProduct(Realm.getDefaultInstance(), "gid://shopify/Product/2").getTitle());
    }
}
