package com.belrito.base.activity;

import com.belrito.base.util.UserSession;

import events.CatalogRefreshEvent;

import io.realm.Realm;

import java.util.Collections;
import java.util.Objects;
import org.greenrobot.eventbus.EventBus;


/**
 * Optionally loads categories, then always posts a catalog refresh event.
 */
public final class SearchFilterLoadRunnable implements Runnable {
    public final CommonSearchFilterActivity activity;
    public final boolean reload;

    public SearchFilterLoadRunnable(CommonSearchFilterActivity commonSearchFilterActivity, boolean z) {
        this.activity = commonSearchFilterActivity;
        this.reload = z;
    }

    @Override
    public final void run() {
        CommonSearchFilterActivity commonSearchFilterActivity = this.activity;
        boolean z = this.reload;
        Objects.requireNonNull(commonSearchFilterActivity);
        if (z) {
            // Appends rather than replaces, so running twice with reload true duplicates
            // categories.
            commonSearchFilterActivity.categories.addAll(UserSession.getCategories(Realm.getDefaultInstance()));
            Collections.sort(commonSearchFilterActivity.categories, ItemNameComparatorAlt.INSTANCE);
        }
        EventBus.getDefault().post(new CatalogRefreshEvent());
    }
}
