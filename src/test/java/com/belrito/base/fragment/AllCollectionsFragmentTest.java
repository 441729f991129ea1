/*
 * Drives the collection screens through the main activity's menu, as a user would, and checks
 * their rows, paging and navigation against the store's collections. Each test builds a
 * HomeSection whose type picks the screen and opens it through open(), either directly or through
 * openSub(). Most tests then read rows from the fragment's RecyclerView. settle() has to run after
 * every step that changes views, because text() and the row clicks read view holders, and these
 * exist only for rows that have been laid out. Paging is driven by calling a screen's scroll
 * listener directly with a downward scroll, after which the list should hold one more row.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.AppLauncher;
import com.belrito.R;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.model.HomeSection;
import com.belrito.base.util.UserSession;
import com.belrito.theme7.activity.Theme7MainActivity;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

import io.realm.Realm;

import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The collection screens as the menu opens them, over the Storefront stand-in's five collections. */
@RunWith(RobolectricTestRunner.class)
public class AllCollectionsFragmentTest {
    /**
     * Set fresh before each test and unregistered from the event bus after it.
     */
    private Theme7MainActivity main;

    @Before
    public void start() {
        // next() is given what launch() returns, and its result is cast to the main screen; if any
        // other screen is on top, the cast fails the test.
        main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
        // Lets the first screen finish drawing before a test opens a menu item over it.
        settle();
    }

    @After
    public void stop() {
        // EventBus.getDefault() is one bus for the whole process, so this test's activity is
        // removed from it before later tests post events.
        EventBus.getDefault().unregister(main);
    }

    /**
     * Gives pending work and layout about a second: twenty rounds (20 × 50 ms = 1 s), each running
     * the main-looper tasks due within 50 ms and then drawing the whole window into a 1×1 bitmap,
     * so layout passes run and RecyclerView rows get view holders.
     */
    private void settle() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    /**
     * Opens a screen as the menu does; menuId and title stay fixed and only type varies, choosing
     * which fragment ends up in R.id.container. Callers cast the result, so a type that yields
     * another fragment fails with a ClassCastException.
     */
    private Fragment open(String type) {
        HomeSection item = new HomeSection();
        item.menuId = "collections";
        item.type = type;
        item.title = "Collections";
        main.openMenuItem(item, null, false, null);
        settle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, which here
     * becomes a NullPointerException, so callers settle() first.
     */
    private static String text(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return ((TextView) row.itemView.findViewById(R.id.titleTv)).getText().toString();
    }

    @Test
    public void type1ListsAPageScrollsToTheNextAndOpensACollection() {
        AllCollectionType1Fragment fragment = (AllCollectionType1Fragment) open("ALL_COLLECTION_TYPE1");
        RecyclerView list = fragment.recyclerView;
        // Row 0 carries the menu item's title and row 1 the first collection, so type 1's first
        // page is that heading plus four collections, five rows in all.
        AppLauncher.await(() -> list.getAdapter().getItemCount() == 5);
        settle();
        assertEquals("Collections", text(list, 0));
        assertEquals("New In", text(list, 1));
        // A call with dy 10 acts as a downward scroll and should make the listener load the next
        // page.
        new app.callbacks.AllCollectionType1ScrollListener(fragment).onScrolled(list, 0, 10);
        // The next page adds one row (5 → 6); the progress layout going back to GONE shows that
        // the load has finished.
        AppLauncher.await(() -> list.getAdapter().getItemCount() == 6 && fragment.progressLayout.getVisibility() == View.GONE);
        // The added collection is also stored in the default Realm, where findCategory finds it by
        // its id with the title Basics.
        assertEquals("Basics", UserSession.findCategory(Realm.getDefaultInstance(), "gid://shopify/Collection/50").getTitle());
        settle();
        // Position 2 is the second collection after the heading; clicking it replaces the
        // container with that collection's product list, which should hold two products.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle();
        Theme7CategoryFragment products = (Theme7CategoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        AppLauncher.await(() -> products.adapter != null && products.adapter.getItemCount() == 2);
    }

    @Test
    public void type2ListsTheCollectionsWithNoHeading() {
        AllCollectionType2Fragment fragment = (AllCollectionType2Fragment) open("ALL_COLLECTION_TYPE2");
        // Type 2 has no heading row, so the same four collections give four rows, and New In sits
        // at position 0 rather than 1.
        AppLauncher.await(() -> fragment.recyclerView.getAdapter().getItemCount() == 4);
        settle();
        assertEquals("New In", text(fragment.recyclerView, 0));
    }

    @Test
    public void type4ShowsAGridAndItsNextPage() {
        AllCollectionType4Fragment fragment = (AllCollectionType4Fragment) open("ALL_COLLECTION_TYPE4");
        RecyclerView grid = fragment.recyclerView;
        AppLauncher.await(() -> grid.getAdapter().getItemCount() == 5);
        // The grid pages the same way as type 1, going from five items to six.
        new app.callbacks.AllCollectionType4ScrollListener(fragment).onScrolled(grid, 0, 10);
        AppLauncher.await(() -> grid.getAdapter().getItemCount() == 6);
        assertTrue(grid.getLayoutManager() instanceof androidx.recyclerview.widget.GridLayoutManager);
    }

    /**
     * Opens type 2, clicks its first row (New In) and returns once the sub list shown in the
     * container has five rows laid out.
     */
    private AllCollectionType2SubFragment openSub() {
        AllCollectionType2Fragment list = (AllCollectionType2Fragment) open("ALL_COLLECTION_TYPE2");
        AppLauncher.await(() -> list.recyclerView.getAdapter().getItemCount() == 4);
        settle();
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        AllCollectionType2SubFragment sub = (AllCollectionType2SubFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        AppLauncher.await(() -> sub.recyclerView.getAdapter().getItemCount() == 5);
        settle();
        return sub;
    }

    @Test
    public void type2RowOpensItsSubListWhichLoadsTheNextPage() {
        AllCollectionType2SubFragment sub = openSub();
        RecyclerView rows = sub.recyclerView;
        assertEquals("New In", text(rows, 0));
        // The sub list has its own scroll listener; one downward scroll adds one row and hides
        // progressLayout again.
        new app.callbacks.AllCollectionType2SubScrollListener(sub).onScrolled(rows, 0, 10);
        AppLauncher.await(() -> rows.getAdapter().getItemCount() == 6 && sub.progressLayout.getVisibility() == View.GONE);
        // Here the new collection is read back through findCollection, which takes only the id and
        // no Realm.
        assertEquals("Basics", UserSession.findCollection("gid://shopify/Collection/50").getTitle());
    }

    @Test
    public void subListViewAllOpensTheProductsUnderTheCollectionsTitle() {
        AllCollectionType2SubFragment sub = openSub();
        sub.getView().findViewById(R.id.viewAllTv).performClick();
        // getNextStartedActivity takes the intent the click queued, and AppLauncher.start turns it
        // into the running products activity. Its title is the sub list's collection, while its
        // categoryId is all.
        CommonCategoryActivity products = (CommonCategoryActivity) AppLauncher.start(shadowOf(main).getNextStartedActivity());
        assertEquals("New In", products.titleView.getText().toString());
        assertEquals("all", products.categoryId);
        // The products screen's container fragment is also taken off the shared bus, as main is in
        // stop().
        EventBus.getDefault().unregister(products.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void type3ShowsEachPageThroughItsResultTask() {
        // Type 3 fills its list the same way as type 1, but it signals the end of a load with
        // loadingLayout rather than progressLayout.
        AllCollectionType3Fragment fragment = (AllCollectionType3Fragment) open("ALL_COLLECTION_TYPE3");
        RecyclerView list = fragment.recyclerView;
        AppLauncher.await(() -> list.getAdapter().getItemCount() == 5);
        settle();
        assertEquals("Collections", text(list, 0));
        new app.callbacks.AllCollectionType3ScrollListener(fragment).onScrolled(list, 0, 10);
        AppLauncher.await(() -> list.getAdapter().getItemCount() == 6 && fragment.loadingLayout.getVisibility() == View.GONE);
        // After one extra page has loaded, currentPage reads 1.
        assertEquals(1, fragment.currentPage);
    }

    /** Type 2's button lists all of the store's products. */
    @Test
    public void type2ViewsAllProducts() {
        // requireView throws if the fragment has no view yet; the button's intent is only
        // inspected here and never launched.
        open("ALL_COLLECTION_TYPE2").requireView().findViewById(R.id.allProductsBtn).performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(com.belrito.base.activity.CommonCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("all", next.getStringExtra("categoryId"));
    }
}
