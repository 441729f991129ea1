/*
 * Tests the plain search screen the drawer opens, and the filter screen the search opens in turn.
 * start() launches the app, taps drawer item 2 and keeps the search screen it starts. The helpers
 * share one flow: search() types a query, fires the keyboard's search action and reads back the
 * listed titles. filters() opens the filter screen and waits for its count. choose() works one
 * filter page and returns the count the list page then shows. list() reports whether the list page
 * or a value page is in the container, and choose() relies on that.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.AppLauncher;
import com.belrito.R;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;
import com.belrito.base.fragment.filters.FilterRangeTypeFragment;
import com.belrito.base.fragment.filters.FilterRatingTypeFragment;
import com.belrito.base.model.CartItem;
import com.belrito.base.util.AppConfigHelper;
import com.belrito.theme7.activity.Theme7MainActivity;
import com.belrito.theme7.adapter.Theme7ItemListAdapter;

import filter.ui.RatingComparator;
import filterdata.RatingOption;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The search screen as the drawer's search item opens it, and the filter screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class CommonSearchFilterActivityTest {
    /**
     * Main screen from the launch; teardown takes it off the default EventBus.
     */
    private Theme7MainActivity main;
    /**
     * Search screen under test, set by start() and driven by every helper and test.
     */
    private CommonSearchFilterActivity search;

    @Before
    public void start() {
        Object storefront = AppLauncher.STOREFRONT;
        main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
        // Idling for one second runs main-looper tasks posted up to a second ahead, so the drawer
        // is ready before it is tapped.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Position 2 is the drawer's search item; the cast below fails if this click starts any
        // other screen.
        main.menuList.performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // AppLauncher.next(main) takes the activity that main just started.
        search = (CommonSearchFilterActivity) AppLauncher.next(main);
    }

    @After
    public void stop() {
        // The default bus is shared by the whole process, so a subscriber left registered here
        // would still get events in later tests.
        EventBus.getDefault().unregister(main);
        // The result list is unregistered only if it exists and is still subscribed, so teardown
        // also works when a test never searched.
        if (search != null && search.resultList != null && EventBus.getDefault().isRegistered(search.resultList)) {
            EventBus.getDefault().unregister(search.resultList);
        }
    }

    /**
     * Runs one search and returns the titles in adapter order, so the assertions check order as
     * well as content; a later call replaces the earlier results.
     */
    private List<String> search(String text) {
        search.searchInput.setText(text);
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Checking for null first keeps the wait polling instead of throwing while the progress
        // bar is not yet there.
        AppLauncher.await(() -> search.resultList.getProgressBar() != null
                && search.resultList.getProgressBar().getVisibility() == View.GONE);
        List<String> titles = new ArrayList<>();
        for (CartItem item : ((Theme7ItemListAdapter) search.resultList.adapter).items) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    /** Opens the filter screen from the search and waits for its count. */
    private CommonFiltersActivity filters() {
        // The filter screen is started from the search's filter button, and AppLauncher.next picks
        // it up from the search activity.
        search.findViewById(R.id.filterTv).performClick();
        CommonFiltersActivity filters = (CommonFiltersActivity) AppLauncher.next(search);
        AppLauncher.await(() -> list(filters) != null && list(filters).progressView.getVisibility() == View.GONE);
        return filters;
    }

    /**
     * Gives null while a value page (range, rating or values) fills the container, which is how
     * choose() tells which page is showing.
     */
    private FilterCategoriesFragment list(CommonFiltersActivity filters) {
        Object fragment = filters.getSupportFragmentManager().findFragmentById(R.id.container);
        return fragment instanceof FilterCategoriesFragment ? (FilterCategoriesFragment) fragment : null;
    }

    private void tapRow(RecyclerView rows, int position) {
        // Idling first lets the RecyclerView lay out its rows; findViewHolderForAdapterPosition
        // gives null for a row not laid out, and the click would then throw.
        ShadowLooper.idleMainLooper();
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Opens filter row position, taps value row (if any) and applies, then waits for the new count. */
    private String choose(CommonFiltersActivity filters, int position, int value) {
        // The row is tapped only from the list page; if a value page is already open, as after
        // showValuesBtn, this step is skipped.
        if (list(filters) != null) {
            tapRow(list(filters).itemList, position);
            ShadowLooper.idleMainLooper();
        }
        View page = filters.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // Pass value -1 for pages without a value list, such as the price range, so only apply is
        // pressed.
        if (value >= 0) {
            tapRow(page.findViewById(R.id.valuesRv), value);
        }
        page.findViewById(R.id.applyBtn).performClick();
        ShadowLooper.idleMainLooper();
        // If apply leaves the value page showing, back returns to the list so its count can be
        // read.
        if (list(filters) == null) {
            filters.onBackPressed();
        }
        AppLauncher.await(() -> list(filters) != null && list(filters).progressView.getVisibility() == View.GONE);
        // The list's result text, for example "3 items".
        return list(filters).resultsText.getText().toString();
    }

    @Test
    public void searchListsMatchingProductsWithTheirCount() {
        // The query matches three products, and they are listed in this order.
        assertEquals(List.of("Linen Shirt", "Wool Scarf", "Leather Belt"), search("belrito"));
        assertEquals("3 items", search.itemCountText.getText().toString());
        // The screen records each search as "query:count", here "belrito:3".
        assertTrue(AppConfigHelper.getInstance().searches.contains("belrito:3"));
        assertEquals(List.of("Denim Jacket"), search("denim jacket"));
    }

    @Test
    public void sortButtonOpensTheResultsSortPanel() {
        search("belrito");
        search.findViewById(R.id.sortTv).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, search.resultList.getSortByList().getVisibility());
    }

    @Test
    public void scannedBarcodeIsSearchedFor() {
        search.findViewById(R.id.scanBtn).performClick();
        // The scan button starts the portrait capture screen for a result, and that request is
        // taken here.
        Intent scan = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivityPortrait.class.getName(), scan.getComponent().getClassName());
        Activity scanner = AppLauncher.start(scan);
        scanner.findViewById(R.id.backBtn).performClick();
        assertTrue(scanner.isFinishing());
        // The scanned text comes back as the SCAN_RESULT extra and is searched as if typed: one
        // hit, and the input shows "sneakers".
        shadowOf(search).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "sneakers"));
        AppLauncher.await(() -> search.resultList.getProgressBar().getVisibility() == View.GONE);
        assertEquals(1, search.resultList.adapter.getItemCount());
        assertEquals("sneakers", search.searchInput.getText().toString());
    }

    @Test
    public void backLeavesTheSearch() {
        search.findViewById(R.id.backBtn).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void filtersNarrowTheCountAndTheSearchResults() {
        CommonFiltersActivity filters = filters();
        // Five items before any filter is chosen.
        assertEquals("5 items", list(filters).resultsText.getText().toString());
        tapRow(list(filters).itemList, 0);
        ShadowLooper.idleMainLooper();
        // After row 0 is opened, showValuesBtn brings up its value list, so choose() finds no list
        // page, skips the row tap and taps value 0: 5 → 3 items.
        filters.findViewById(R.id.showValuesBtn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("3 items", choose(filters, 0, 0));
        tapRow(list(filters).itemList, 1);
        ShadowLooper.idleMainLooper();
        ((FilterRangeTypeFragment) filters.getSupportFragmentManager().findFragmentById(R.id.container)).minPriceField.setText("30");
        // Row 1 opens the price range page; with a lowest price of 30 and no value row, applying
        // gives 3 → 2 items.
        assertEquals("2 items", choose(filters, 1, -1));
        filters.findViewById(R.id.showResultsBtn).performClick();
        Intent result = shadowOf(filters).getResultIntent();
        // The filters' result intent is delivered against the request the search made when it
        // opened the filters, as a real return would do.
        shadowOf(search).receiveResult(shadowOf(search).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        // An empty query with both filters still applied lists only the two matching products.
        assertEquals(List.of("Linen Shirt", "Leather Belt"), search(""));
    }

    @Test
    public void priceRangeRefusesALowestPriceAboveTheHighest() {
        CommonFiltersActivity filters = filters();
        tapRow(list(filters).itemList, 1);
        ShadowLooper.idleMainLooper();
        FilterRangeTypeFragment range = (FilterRangeTypeFragment) filters.getSupportFragmentManager().findFragmentById(R.id.container);
        // The lowest-price field's hint shows 25.00 before anything is typed.
        assertEquals("25.00", range.minPriceField.getHint().toString());
        range.minPriceField.setText("50.01");
        range.maxPriceField.setText("50");
        range.getView().findViewById(R.id.applyBtn).performClick();
        // 50.01 above 50 is refused on apply, and both fields turn red.
        assertEquals(Color.RED, range.minPriceField.getCurrentTextColor());
        assertEquals(Color.RED, range.maxPriceField.getCurrentTextColor());
        range.minPriceField.setText("50");
        // Editing only the lowest price to 50 (equal to the highest) recolours that field alone;
        // the highest stays red until it is edited too.
        assertEquals(Color.BLACK, range.minPriceField.getCurrentTextColor());
        assertEquals(Color.RED, range.maxPriceField.getCurrentTextColor());
        range.maxPriceField.setText("65");
        assertEquals(Color.BLACK, range.maxPriceField.getCurrentTextColor());
        // A lowest price equal to the highest (65 and 65) is accepted, and applying returns to the
        // list with one item.
        range.minPriceField.setText("65");
        range.getView().findViewById(R.id.applyBtn).performClick();
        AppLauncher.await(() -> list(filters) != null && list(filters).progressView.getVisibility() == View.GONE);
        assertEquals("1 items", list(filters).resultsText.getText().toString());
    }

    @Test
    public void ratingsAreInOrderAndClearingDropsEveryFilter() {
        CommonFiltersActivity filters = filters();
        tapRow(list(filters).itemList, 2);
        ShadowLooper.idleMainLooper();
        FilterRatingTypeFragment rating = (FilterRatingTypeFragment) filters.getSupportFragmentManager().findFragmentById(R.id.container);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // The first four rating options, which must run from 1+ up to 4+.
            labels.add(rating.ratings.get(i).label);
        }
        assertEquals(List.of("1+", "2+", "3+", "4+"), labels);
        // Tapping row 3 selects the 4+ option and nothing else.
        tapRow(rating.recyclerView, 3);
        assertEquals(List.of(rating.ratings.get(3)), rating.selectedRatings);
        RatingComparator order = new RatingComparator(rating);
        // By char code, 'B' (66) comes before 'a' (97) and 'i' (105) before 'ı' (305); the
        // comparator must order both pairs the other way round.
        assertTrue(order.compare(new RatingOption("a", 1), new RatingOption("B", 1)) < 0);
        assertTrue(order.compare(new RatingOption("ı", 1), new RatingOption("i", 1)) < 0);
        rating.getView().findViewById(R.id.clearBtn).performClick();
        assertTrue(rating.selectedRatings.isEmpty());
        // With the rating page still showing, choose() taps value 3 (4+) and applies: 5 → 4 items.
        assertEquals("4 items", choose(filters, 2, 3));
        // The list page's clear button drops every filter, so the count goes back to five items.
        list(filters).getView().findViewById(R.id.clearBtn).performClick();
        AppLauncher.await(() -> list(filters).progressView.getVisibility() == View.GONE);
        assertEquals("5 items", list(filters).resultsText.getText().toString());
        filters.findViewById(R.id.backBtn).performClick();
        assertTrue(filters.isFinishing());
    }
}
