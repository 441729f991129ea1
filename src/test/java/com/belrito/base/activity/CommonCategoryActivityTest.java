/*
 * Tests how a category link resolves and what the category screen then shows. Before each test the
 * app is launched to its main screen, and a "new-in" CategoryModel is stored in Realm if none
 * exists. lookUp runs CategoryLookupTask against the main screen with a showing dialog, checks
 * that the dialog was closed, and returns the intent the task started, or null. The other tests
 * start that intent and inspect the category's product list and its filters screen. After each
 * test the main screen, and the category's list fragment when it registered, are unregistered from
 * EventBus.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.belrito.AppLauncher;
import com.belrito.R;
import com.belrito.base.model.CategoryModel;
import com.belrito.theme7.activity.Theme7MainActivity;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

import io.realm.Realm;
import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The category screen as a category link opens it. */
@RunWith(RobolectricTestRunner.class)
public class CommonCategoryActivityTest {
    private Theme7MainActivity main;
    private CommonCategoryActivity category;

    @Before
    public void start() {
        Object storefront = AppLauncher.STOREFRONT;
        main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
        Realm realm = Realm.getDefaultInstance();
        // Inserted only when missing, so a later call finds the stored row and adds no duplicate
        // "new-in" category.
        if (realm.where(CategoryModel.class).equalTo("categoryId", "new-in").findFirst() == null) {
            CategoryModel model = new CategoryModel();
            model.categoryId = "new-in";
            model.title = "New In";
            realm.beginTransaction();
            realm.copyToRealm(model);
            realm.commitTransaction();
        }
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(main);
        // category stays null in the lookup-only test, so the fragment lookup is skipped there.
        Object list = category == null ? null : category.getSupportFragmentManager().findFragmentById(R.id.container);
        // Only a fragment that actually registered itself is unregistered.
        if (list != null && EventBus.getDefault().isRegistered(list)) {
            EventBus.getDefault().unregister(list);
        }
    }

    private Intent lookUp(boolean found, String id) {
        // A showing dialog is handed to the task so the test can check that the task dismisses it.
        AlertDialog dialog = new AlertDialog.Builder(main).create();
        dialog.show();
        new CategoryLookupTask(main, dialog, found, id).run();
        assertTrue(!dialog.isShowing());
        // Returns null when the task started no activity.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void lookupOpensTheStoredCategoryOrTheWholeCatalogue() {
        // A found id opens that category. An unfound "ALL" still opens the whole catalogue under
        // the lower-case id "all". An unfound "sale" starts nothing.
        assertEquals("new-in", lookUp(true, "new-in").getStringExtra("categoryId"));
        assertEquals("all", lookUp(false, "ALL").getStringExtra("categoryId"));
        assertEquals(null, lookUp(false, "sale"));
    }

    @Test
    public void categoryScreenShowsItsTitleAndProductsAndGoesBack() {
        category = (CommonCategoryActivity) AppLauncher.start(lookUp(true, "new-in"));
        Theme7CategoryFragment list = (Theme7CategoryFragment) category.getSupportFragmentManager().findFragmentById(R.id.container);
        // getProgressBar is checked for null first, since the fragment's view may not exist yet;
        // the wait ends with loading done and two products listed.
        AppLauncher.await(() -> list.getProgressBar() != null && list.getProgressBar().getVisibility() == View.GONE
                && list.adapter.getItemCount() == 2);
        // The stored model's title, "New In", is shown for the id "new-in".
        assertEquals("New In", category.titleView.getText().toString());
        category.findViewById(R.id.backBtn).performClick();
        assertTrue(category.isFinishing());
    }

    @Test
    public void filterOfACategoryCountsItsProductsOnly() {
        category = (CommonCategoryActivity) AppLauncher.start(lookUp(true, "new-in"));
        Theme7CategoryFragment list = (Theme7CategoryFragment) category.getSupportFragmentManager().findFragmentById(R.id.container);
        AppLauncher.await(() -> list.getProgressBar() != null && list.getProgressBar().getVisibility() == View.GONE);
        category.findViewById(R.id.filterTv).performClick();
        // filterTv starts CommonFiltersActivity, which next picks up from the category screen.
        CommonFiltersActivity filters = (CommonFiltersActivity) AppLauncher.next(category);
        AppLauncher.await(() -> filters.filterOptions.size() > 0 && ((com.belrito.base.fragment.filters.FilterCategoriesFragment) filters
                .getSupportFragmentManager().findFragmentById(R.id.container)).progressView.getVisibility() == View.GONE);
        // The count and the two vendor options come from this category's two products, not from
        // the whole catalogue.
        assertEquals(2, filters.resultCount);
        assertEquals(2, filters.findOption("vendor").children.size());
    }
}
