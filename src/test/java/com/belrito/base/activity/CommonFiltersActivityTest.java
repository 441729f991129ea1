package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.belrito.AppLauncher;
import com.belrito.R;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;
import com.belrito.base.model.Integration;
import com.belrito.theme7.activity.Theme7MainActivity;

import eventdispatch.EventDispatcher;
import io.realm.Realm;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The filter screen with the store's search-filter service on. */
@RunWith(RobolectricTestRunner.class)
public class CommonFiltersActivityTest {
    private Theme7MainActivity main;

    @Before
    public void start() {
        main = (Theme7MainActivity) AppLauncher.next(AppLauncher.launch());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Integration service = new Integration();
        service.type = "searchFilter";
        service.settings = "{\"provider\":\"searchspring\"}";
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealm(service));
    }

    @After
    public void stop() {
        EventDispatcher.getDefault().unregister(main);
    }

    private FilterCategoriesFragment open() {
        main.startActivity(new Intent(main, CommonFiltersActivity.class).putExtra("searchText", "belrito"));
        CommonFiltersActivity filters = (CommonFiltersActivity) AppLauncher.next(main);
        AppLauncher.await(() -> filters.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FilterCategoriesFragment);
        FilterCategoriesFragment list = (FilterCategoriesFragment) filters.getSupportFragmentManager().findFragmentById(R.id.container);
        AppLauncher.await(() -> list.progressView.getVisibility() == View.GONE);
        return list;
    }

    @Test
    public void serviceFiltersJoinTheScreensFilters() {
        FilterCategoriesFragment list = open();
        CommonFiltersActivity filters = (CommonFiltersActivity) list.getActivity();
        assertEquals("Brand", filters.filterOptions.get(filters.filterOptions.size() - 1).label);
        assertEquals(4, list.itemList.getAdapter().getItemCount());
        assertEquals(false, filters.needsFetch);
    }
}
