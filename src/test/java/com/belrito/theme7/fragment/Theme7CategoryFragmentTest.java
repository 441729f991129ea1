/*
 * Robolectric tests of the product list fragment that Theme7MainActivity puts in R.id.container
 * when a menu item is opened. They check rows, paging, sorting, empty states and favourites, and
 * which screens the fragment's buttons and events start. Each test gets a fresh main activity in
 * start() and opens lists through open(). Product data comes from AppLauncher.STOREFRONT, which is
 * static and so shared by all tests; the paging test edits it and then restores it. Many actions
 * take effect only once the main looper runs, so settle() sits between an action and its
 * assertions.
 */
package com.belrito.theme7.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.AppLauncher;
import com.belrito.R;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.model.CartItem;
import com.belrito.base.model.HomeSection;
import com.belrito.base.model.ProductInfo;
import com.belrito.base.util.UserSession;
import com.belrito.theme7.activity.Theme7MainActivity;
import com.belrito.theme7.adapter.Theme7ItemListAdapter;

import events.FilterChangeEvent;
import productevents.ProductClickEvent;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Theme7CategoryFragmentTest {
    /**
     * The activity under test, replaced before each test; start() casts what AppLauncher yields,
     * so any other activity fails there with a ClassCastException.
     */
    private Theme7MainActivity main;

    @Before
    public void start() {
        Object storefront = AppLauncher.STOREFRONT;
        main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
        settle();
    }

    @After
    public void stop() {
        // The default EventBus is one per process and outlives each test, so the activity is taken
        // off it here; otherwise events posted in later tests could reach this activity.
        EventBus.getDefault().unregister(main);
    }

    /**
     * Each of the 30 rounds advances the main looper by 50 ms and then draws the window's view
     * tree, so one call covers 1.5 s of posted work plus a draw pass per round.
     */
    private void settle() {
        // The drawing only has to happen and is never read, so a 1x1 bitmap is enough.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Opens a menu item of type (and link) as the drawer does, and waits for its first page. */
    private Theme7CategoryFragment open(String type, String link, String title) {
        HomeSection item = new HomeSection();
        // The menu id is the type in lower case, e.g. "CATEGORY" gives "category".
        item.menuId = type.toLowerCase();
        item.type = type;
        item.link = link;
        item.title = title;
        main.openMenuItem(item, null, false, null);
        settle();
        // Read after settle(), so any posted fragment transaction has already run.
        Theme7CategoryFragment list = (Theme7CategoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // A gone progress bar marks the first page as loaded; the second settle() then lets the
        // RecyclerView bind rows so row() can find them.
        AppLauncher.await(() -> list.getProgressBar().getVisibility() == View.GONE);
        settle();
        return list;
    }

    private List<String> titles(Theme7CategoryFragment list) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's items rather than the visible rows, so the list includes items
        // scrolled out of view.
        for (CartItem item : ((Theme7ItemListAdapter) list.adapter).items) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    private View row(Theme7CategoryFragment list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // throws NullPointerException unless the row is on screen after settle().
        return list.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void categoryListsItsProductsWithTheirDetails() {
        Theme7CategoryFragment list = open("CATEGORY", "new-in", "New In");
        assertEquals(List.of("Linen Shirt", "Denim Jacket"), titles(list));
        assertEquals("Belrito", ((TextView) row(list, 0, R.id.vendorTv)).getText().toString());
        assertEquals("$49.00  $59.00", ((TextView) row(list, 0, R.id.priceTv)).getText().toString());
        // INVISIBLE rather than GONE for a product in stock, so the row keeps the label's space.
        assertEquals(View.INVISIBLE, row(list, 0, R.id.stockTv).getVisibility());
        assertEquals(View.VISIBLE, list.getRootLayout().getVisibility());
    }

    @Test
    public void outOfStockProductsAreLabelled() {
        Theme7CategoryFragment list = open("CATEGORY", "sale", "Sale");
        assertEquals(List.of("Wool Scarf", "Canvas Sneakers"), titles(list));
        // Row 1, Canvas Sneakers, is the out-of-stock product whose label shows.
        assertEquals(View.VISIBLE, row(list, 1, R.id.stockTv).getVisibility());
    }

    /** Each scroll to the end loads the next page, the third too: a collection of nine entries, four a page. */
    @Test
    public void scrollingToTheEndLoadsEachNextPage() {
        // Collection 50 starts with two products; seven copies taken alternately from entries 0
        // and 1 (i % 2 gives 0,1,0,1,0,1,0) make nine.
        com.google.gson.JsonArray basics = AppLauncher.STOREFRONT.node("gid://shopify/Collection/50").getAsJsonArray("products");
        for (int i = 0; i < 7; i++) {
            basics.add(basics.get(i % 2));
        }
        try {
            Theme7CategoryFragment list = open("CATEGORY", "basics", "Basics");
            // Counts go 4 after open(), 8 after the first scroll and 9 after the second; each
            // count is awaited because a page arrives asynchronously after the 5000 px scroll
            // toward the end.
            for (int size : new int[] {8, 9}) {
                list.recyclerView.scrollBy(0, 5000);
                AppLauncher.await(() -> titles(list).size() == size);
                settle();
            }
            // With all nine entries loaded, no further page is expected.
            assertEquals(false, list.hasMore);
        } finally {
            // STOREFRONT is static, so the added copies are removed even when an assertion fails,
            // leaving the two originals for the other tests.
            while (basics.size() > 2) {
                basics.remove(2);
            }
        }
    }

    @Test
    public void sortPanelReordersTheList() {
        Theme7CategoryFragment list = open("CATEGORY", "new-in", "New In");
        list.getSortTextView().performClick();
        settle();
        assertEquals(View.VISIBLE, list.getSortByList().getVisibility());
        RecyclerView sorts = list.getRootView().findViewById(R.id.sortRv);
        // Position 4 of the sort list is the option that puts Denim Jacket before Linen Shirt
        // here.
        sorts.findViewHolderForAdapterPosition(4).itemView.performClick();
        // Awaiting the progress bar and the item count together keeps the check from passing on a
        // list that is still loading.
        AppLauncher.await(() -> list.getProgressBar().getVisibility() == View.GONE && titles(list).size() == 2);
        settle();
        assertEquals(List.of("Denim Jacket", "Linen Shirt"), titles(list));
        // Choosing a sort also hides the panel.
        assertEquals(View.GONE, list.getSortByList().getVisibility());
    }

    @Test
    public void quickSortPresetReordersTheList() {
        Theme7CategoryFragment list = open("CATEGORY", "new-in", "New In");
        // The blue preset sorts Denim Jacket first and becomes the quick sort's selected view.
        list.getQuickSortView().blueView.performClick();
        AppLauncher.await(() -> titles(list).size() == 2 && titles(list).get(0).equals("Denim Jacket"));
        assertEquals(list.getQuickSortView().blueView, list.getQuickSortView().selectedView);
    }

    @Test
    public void countdownCategoryShowsItsBannerInsteadOfQuickSort() {
        Theme7CategoryFragment list = open("CATEGORY", "sale", "Sale");
        // The countdown banner is the root layout's only child, with no quick sort beside it.
        assertEquals(1, list.getRootLayout().getChildCount());
        TextView timer = list.getRootLayout().findViewById(R.id.countdownTimer);
        // Days unpadded, then two-digit hours, minutes and seconds, e.g. "3d 04:05:06".
        assertTrue(timer.getText().toString().matches("\\d+d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void emptyCategoryAndFavouritesShowTheirEmptyStates() {
        Theme7CategoryFragment list = open("CATEGORY", "empty", "Coming Soon");
        assertEquals(View.VISIBLE, list.getNoProductLayout().getVisibility());
        // The title is shown upper-cased: "Coming Soon" becomes "COMING SOON".
        assertEquals("There are no products in COMING SOON yet.", list.getNoProductMessage().getText().toString());
        // Every stored favourite is cleared, so the favourites list opened next is empty.
        for (CartItem item : UserSession.findFavorites(Realm.getDefaultInstance())) {
            item.favorite = false;
        }
        list = open("FAVORITES", null, "Favourites");
        assertEquals(View.VISIBLE, list.getNoProductLayout().getVisibility());
        assertEquals("START BROWSING", list.getNoProductButton().getText().toString());
        // The empty-state button goes home: the menu selects "home", the content layout shows and
        // the secondary layout hides.
        list.getNoProductButton().performClick();
        settle();
        assertEquals("home", main.menuAdapter.selectedId);
        assertEquals(View.VISIBLE, main.contentLayout.getVisibility());
        assertEquals(View.GONE, main.secondaryLayout.getVisibility());
    }

    @Test
    public void heartMakesAProductAFavourite() {
        Theme7CategoryFragment list = open("CATEGORY", "new-in", "New In");
        // Row 1 of new-in is Denim Jacket, stored as Product/2; its heart marks it favourite in
        // Realm and becomes activated.
        row(list, 1, R.id.favoriteLv).performClick();
        assertTrue(UserSession.getProduct(Realm.getDefaultInstance(), "gid://shopify/Product/2").isFavorite());
        assertTrue(row(list, 1, R.id.favoriteLv).isActivated());
        list = open("FAVORITES", null, "Favourites");
        assertTrue(titles(list).contains("Denim Jacket"));
        assertEquals(View.GONE, list.getNoProductLayout().getVisibility());
    }

    /** A product click event opens the product it names. */
    @Test
    public void productClickEventOpensTheClickedProduct() {
        open("CATEGORY", "new-in", "New In");
        // Asserted straight after post with no settle(), so the event must be handled during post
        // on this thread.
        EventBus.getDefault().post(new ProductClickEvent("gid://shopify/Product/2"));
        assertEquals("gid://shopify/Product/2", shadowOf(main).getNextStartedActivity().getStringExtra("productId"));
    }

    @Test
    public void rowOpensItsProductAndQuickAddOpensTheSheet() {
        Theme7CategoryFragment list = open("CATEGORY", "new-in", "New In");
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so later checks only
        // see activities started after it.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("gid://shopify/Product/1", started.getStringExtra("productId"));
        row(list, 0, R.id.quickAddToCartTv).performClick();
        // settle() lets the sheet's fragment transaction run before the fragment is looked up by
        // its tag.
        settle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("quickAdd"));
    }

    @Test
    public void searchButtonOpensSearch() {
        Theme7CategoryFragment list = open("CATEGORY", "new-in", "New In");
        list.getRootView().findViewById(R.id.searchTv).performClick();
        assertEquals(CommonSearchFilterActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void filterButtonOpensTheFilterScreenOfTheCategory() {
        Theme7CategoryFragment list = open("CATEGORY", "new-in", "New In");
        list.filterButton.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("com.belrito.base.activity.CommonFiltersActivity", started.getComponent().getClassName());
        // The category id passed on is the menu item's link.
        assertEquals("new-in", started.getStringExtra("categoryId"));
        // The sort key comes back as a serializable extra, so it is compared by name, not by
        // identity.
        assertEquals(list.sortKey.name, ((ProductInfo) started.getSerializableExtra("sortKey")).name);
    }

    @Test
    public void filterChangeEventOpensTheSortPanel() {
        Theme7CategoryFragment list = open("CATEGORY", "new-in", "New In");
        // A FilterChangeEvent for CATEGORY opens the same sort panel as the sort button.
        EventBus.getDefault().post(new FilterChangeEvent("CATEGORY", null));
        settle();
        assertEquals(View.VISIBLE, list.getSortByList().getVisibility());
    }

    @Test
    public void withTheSearchFilterIntegrationASortReloadsTheCollectionFromTheService() {
        com.belrito.base.model.Integration service = new com.belrito.base.model.Integration();
        service.type = "searchFilter";
        // A searchFilter Integration in the default Realm makes the fragment sort through the
        // search-filter service, whose reply it keeps in filterResponse.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealm(service));
        Theme7CategoryFragment list = open("CATEGORY", "new-in", "New In");
        list.getSortTextView().performClick();
        settle();
        RecyclerView sorts = list.getRootView().findViewById(R.id.sortRv);
        sorts.findViewHolderForAdapterPosition(4).itemView.performClick();
        // A set filterResponse shows that the service answered; the gone progress bar shows that
        // the list was rebuilt.
        AppLauncher.await(() -> list.filterResponse != null && list.getProgressBar().getVisibility() == View.GONE);
        settle();
        assertEquals(List.of("Denim Jacket", "Linen Shirt"), titles(list));
        // The reply is page 1 and leaves no further page to load.
        assertEquals(1, list.filterResponse.optJSONObject("pagination").optInt("currentPage"));
        assertEquals(Boolean.FALSE, list.hasMore);
    }
}
