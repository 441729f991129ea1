/*
 * Tests the search screen used when the store has a search-filter service set up. start() stores
 * an Integration of type "searchFilter" in Realm before tapping the drawer's search item, and the
 * cast shows this screen opened instead of the plain one. search() runs a query and reads the
 * titles from the adapter. The tests check the result count, the filter data, favourites, the
 * empty-result offer, the sort choices, refresh handling and cancelling on destroy.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import app.player.PlayerBundleReader;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.belrito.AppLauncher;
import com.belrito.R;
import com.belrito.base.model.CartItem;
import com.belrito.base.model.Integration;
import com.belrito.base.util.AppConfigHelper;
import com.belrito.base.util.UserSession;
import com.belrito.theme7.activity.Theme7MainActivity;
import com.belrito.theme7.adapter.Theme7ItemListAdapter;

import filterdata.FilterOption;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The search screen of a store whose search goes to its search-filter service, opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class IntegrationSearchFilterActivityTest {
    private Theme7MainActivity main;
    private IntegrationSearchFilterActivity search;

    @Before
    public void start() {
        main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Integration service = new Integration();
        service.type = "searchFilter";
        service.settings = "{\"provider\":\"searchspring\"}";
        // Must be stored before the drawer is tapped, since the search screen is chosen when it
        // opens.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealm(service));
        main.menuList.performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        search = (IntegrationSearchFilterActivity) AppLauncher.next(main);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(main);
        EventBus.getDefault().unregister(search);
        // The result list is only unregistered while it is subscribed.
        if (search.resultList != null && EventBus.getDefault().isRegistered(search.resultList)) {
            EventBus.getDefault().unregister(search.resultList);
        }
    }

    private List<String> search(String text) {
        search.searchInput.setText(text);
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Also waiting for responseJson keeps the first search from returning before any reply
        // arrives while the progress bar is already hidden.
        AppLauncher.await(() -> search.responseJson != null && search.resultList.getProgressBar().getVisibility() == View.GONE);
        List<String> titles = new ArrayList<>();
        for (CartItem item : ((Theme7ItemListAdapter) search.resultList.adapter).items) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    @Test
    public void theServiceFindsTheProductsWithTheirCountAndBrands() {
        assertEquals(List.of("Linen Shirt", "Wool Scarf", "Leather Belt"), search("belrito"));
        assertEquals("3 items", search.itemCountText.getText().toString());
        assertFalse(search.hasMore);
        // Right after the first search, the count recorded for "belrito" is 0; the refresh test
        // shows it becoming 3.
        assertEquals(Integer.valueOf(0), AppConfigHelper.getInstance().resultCounts.get("belrito"));
        // filterData's first entry is the Brand filter, whose first value is the product's brand.
        FilterOption brands = ((List<FilterOption>) search.filterData).get(0);
        assertEquals("Brand", brands.label);
        assertEquals("Belrito", brands.children.get(0).label);
    }

    /** A found product that the phone has not stored yet becomes a favourite by its heart, and a second tap takes it off. */
    @Test
    public void heartMakesAFoundProductAFavourite() {
        // Stored products are cleared so that the found product is not yet in Realm when its heart
        // is tapped.
        Realm.getDefaultInstance().delete(CartItem.class);
        search("belrito");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Heart of the first result row; the looper was idled above so that row is laid out.
        View heart = search.resultList.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.favoriteLv);
        heart.performClick();
        String id = ((Theme7ItemListAdapter) search.resultList.adapter).items.get(0).getProductId();
        assertTrue(UserSession.getProduct(Realm.getDefaultInstance(), id).isFavorite());
        heart.performClick();
        assertFalse(UserSession.getProduct(Realm.getDefaultInstance(), id).isFavorite());
    }

    /** A search that finds nothing offers, in the empty list, to search for its word instead, and its button does. */
    @Test
    public void aSearchThatFindsNothingOffersToSearchForItsWordInstead() {
        assertEquals(List.of(), search("zzz"));
        assertEquals(View.VISIBLE, search.resultList.getNoProductLayout().getVisibility());
        assertEquals("No result. Search for \"zzz\" instead?", search.resultList.getNoProductMessage().getText().toString());
        assertEquals("SEARCH FOR zzz", search.resultList.getNoProductButton().getText().toString());
        assertEquals(View.VISIBLE, search.resultList.getNoProductButton().getVisibility());
        List<String> asked = new ArrayList<>();
        // Every request put on the queue has its q parameter recorded, so the test sees exactly
        // which searches were sent.
        search.queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) asked.add(Uri.parse(request.getUrl()).getQueryParameter("q"));
        });
        search.resultList.getNoProductButton().performClick();
        AppLauncher.await(() -> search.resultList.getProgressBar().getVisibility() == View.GONE);
        // The empty list's button sends exactly one new search, for "zzz".
        assertEquals(List.of("zzz"), asked);
    }

    @Test
    public void sortButtonOpensTheServicesSortChoices() {
        search("sneakers");
        search.findViewById(R.id.sortTv).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, search.resultList.getSortByList().getVisibility());
        // The service offers four sort choices.
        assertEquals(4, search.resultList.sortAdapter.getItemCount());
    }

    @Test
    public void aSuccessfulRefreshReloadsTheResultsAndAFailedOneDoesNot() {
        search("belrito");
        // A failed refresh (false) leaves the three products as they were.
        PlayerBundleReader.FIRST_INSTANCE.onComplete(false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(3, search.products.size());
        PlayerBundleReader.FIRST_INSTANCE.onComplete(true);
        // A successful refresh reloads the results: 3 products become 6, and the count recorded
        // for "belrito" becomes 3.
        AppLauncher.await(() -> search.products.size() == 6);
        assertEquals(Integer.valueOf(3), AppConfigHelper.getInstance().resultCounts.get("belrito"));
    }

    @Test
    public void leavingTheScreenCancelsItsPendingSearch() {
        // A second screen built from the same intent, so its queue can be stopped without touching
        // the one from start().
        ActivityController<IntegrationSearchFilterActivity> screen =
                Robolectric.buildActivity(IntegrationSearchFilterActivity.class, search.getIntent()).setup();
        List<Request<?>> queued = new ArrayList<>();
        // With the queue stopped, the search request stays queued instead of being sent.
        screen.get().queue.stop();
        screen.get().queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) queued.add(request);
        });
        screen.get().searchInput.setText("belrito");
        screen.get().searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Destroying the screen must cancel the one request it left queued.
        screen.destroy();
        assertEquals(1, queued.size());
        assertTrue(queued.get(0).isCanceled());
    }
}
