/*
 * Tests the filter screen with a search-filter integration stored before each test, plus one
 * category case without it. Every test starts the filter screen from the main screen with an
 * intent, then waits for the category list fragment to load. From there a test taps a row to open
 * one filter type's fragment, makes a choice and applies it. It then waits for the category list
 * to come back and counts again, checking the query text and the result count. `tap` idles the
 * main looper around each click so that bound rows and posted fragment transactions are in place.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.AppLauncher;
import com.belrito.R;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;
import com.belrito.base.fragment.filters.FilterColorTypeFragment;
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;
import com.belrito.base.fragment.filters.FilterListTypeFragment;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;
import com.belrito.base.model.Integration;
import com.belrito.theme7.activity.Theme7MainActivity;

import filters.FilterUtils;
import io.realm.Realm;

import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The filter screen with the store's search-filter service on. */
@RunWith(RobolectricTestRunner.class)
public class CommonFiltersActivityTest {
    /**
     * The main screen, kept so the filter intents have a Context and so `stop` can unregister it
     * from the process-wide bus.
     */
    private Theme7MainActivity main;

    @Before
    public void start() {
        main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
        // Main's pending startup work runs first, and only then is the integration stored.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Integration service = new Integration();
        // The searchFilter integration with its provider setting adds the service's filters to the
        // screen's own.
        service.type = "searchFilter";
        service.settings = "{\"provider\":\"searchspring\"}";
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealm(service));
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(main);
    }

    private FilterCategoriesFragment open() {
        // The default case is a text search, which gives the fetched service filters something to
        // match.
        return open(new Intent(main, CommonFiltersActivity.class).putExtra("searchText", "belrito"));
    }

    private FilterCategoriesFragment open(Intent intent) {
        main.startActivity(intent);
        // `startActivity` only records the intent; `AppLauncher.next(main)` starts the recorded
        // activity and returns it.
        return open((CommonFiltersActivity) AppLauncher.next(main));
    }

    private FilterCategoriesFragment open(CommonFiltersActivity filters) {
        // The container may briefly hold another fragment, so the test waits for the category list
        // before casting it.
        AppLauncher.await(() -> filters.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FilterCategoriesFragment);
        FilterCategoriesFragment list = (FilterCategoriesFragment) filters.getSupportFragmentManager().findFragmentById(R.id.container);
        // The progress view hides once counting ends, and only then are the rows and result text
        // final.
        AppLauncher.await(() -> list.progressView.getVisibility() == View.GONE);
        return list;
    }

    @Test
    public void serviceFiltersJoinTheScreensFilters() {
        FilterCategoriesFragment list = open();
        CommonFiltersActivity filters = (CommonFiltersActivity) list.getActivity();
        // The service's filters are added after the screen's own, so the last option is the
        // service's Brand.
        assertEquals("Brand", filters.filterOptions.get(filters.filterOptions.size() - 1).label);
        assertEquals(6, list.itemList.getAdapter().getItemCount());
        // After loading, the screen no longer marks the filters as needing a fetch.
        assertEquals(false, filters.needsFetch);
    }

    @Test
    public void categoryScreenShowsTheCategorysItemCount() {
        // With every integration removed, a category opens without the service and counts its own
        // items.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.delete(Integration.class));
        FilterCategoriesFragment list = open(new Intent(main, CommonFiltersActivity.class).putExtra("categoryId", "basics"));
        // The model's count of 2 is the number the results text shows.
        assertEquals(2, FilterUtils.getItemCount(((CommonFiltersActivity) list.getActivity()).filterModel));
        assertEquals("2 items", list.resultsText.getText().toString());
    }

    @Test
    public void hierarchyFilterCountsAgainAndAppliesTheChosenType() {
        FilterCategoriesFragment list = open();
        CommonFiltersActivity filters = (CommonFiltersActivity) list.getActivity();
        // Row 3 of the category list opens the hierarchy filter.
        tap(list.itemList, 3);
        FilterHierarchyTypeFragment hierarchy = (FilterHierarchyTypeFragment) filters.getSupportFragmentManager().findFragmentById(R.id.container);
        AppLauncher.await(() -> hierarchy.progressView.getVisibility() == View.GONE);
        // The first entry covers every type and carries the total count.
        assertEquals("All (3)", hierarchy.items.get(0).label);
        tap(hierarchy.itemList, 2);
        hierarchy.getView().findViewById(R.id.applyBtn).performClick();
        // Apply returns to the category list, so the same helper waits for the new count to load.
        FilterCategoriesFragment counted = open(filters);
        // The chosen type comes back as a field:"value" query, and only 2 items match it.
        assertEquals("product_type:\"Accessories\"", filters.filterQuery());
        assertEquals("2 items", counted.resultsText.getText().toString());
    }

    @Test
    public void vendorFilterShowsTheChosenVendorsThenTheirValues() {
        FilterCategoriesFragment list = open();
        CommonFiltersActivity filters = (CommonFiltersActivity) list.getActivity();
        tap(list.itemList, 0);
        FilterVendorTypeFragment vendor = (FilterVendorTypeFragment) filters.getSupportFragmentManager().findFragmentById(R.id.container);
        // No vendor is chosen yet, so the chosen-vendors text starts empty.
        assertEquals("", ((TextView) vendor.getView().findViewById(R.id.vendorsTv)).getText().toString());
        vendor.getView().findViewById(R.id.showValuesBtn).performClick();
        // Showing the values swaps in the list fragment through a posted transaction, which idling
        // runs.
        ShadowLooper.idleMainLooper();
        FilterListTypeFragment values = (FilterListTypeFragment) filters.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("Belrito", ((TextView) values.recyclerView.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        tap(values.recyclerView, 0);
        values.getView().findViewById(R.id.applyBtn).performClick();
        ShadowLooper.idleMainLooper();
        // After apply, the vendor fragment's text on the activity lists the one chosen vendor.
        assertEquals("Belrito", ((TextView) filters.findViewById(R.id.vendorsTv)).getText().toString());
    }

    @Test
    public void colorFilterChoosesClearsAndAppliesTheProductsColours() {
        FilterCategoriesFragment list = open();
        CommonFiltersActivity filters = (CommonFiltersActivity) list.getActivity();
        tap(list.itemList, 4);
        FilterColorTypeFragment color = (FilterColorTypeFragment) filters.getSupportFragmentManager().findFragmentById(R.id.container);
        tap(color.recyclerView, 0);
        // Clear empties the chosen set even after a pick, as the size check confirms.
        color.getView().findViewById(R.id.clearBtn).performClick();
        assertEquals(0, color.selectedColors.size());
        tap(color.recyclerView, 1);
        color.getView().findViewById(R.id.applyBtn).performClick();
        FilterCategoriesFragment counted = open(filters);
        // Only the second colour remains chosen, so the query holds just that colour and the count
        // drops to 1.
        assertEquals("color:\"Brown\"", filters.filterQuery());
        assertEquals("1 items", counted.resultsText.getText().toString());
    }

    private void tap(RecyclerView rows, int position) {
        // Idling before the click lets rows be bound; idling after runs the transaction or reload
        // that the click posted.
        ShadowLooper.idleMainLooper();
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }
}
