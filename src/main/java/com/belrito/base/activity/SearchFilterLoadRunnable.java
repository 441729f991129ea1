/*
 * Reloads stored categories into the search filter screen when asked, sorts them, and then
 * announces a catalog refresh on the event bus.
 */
package com.belrito.base.activity;

import com.belrito.base.util.UserSession;

import events.CatalogRefreshEvent;

import io.realm.Realm;

import java.util.Collections;
import java.util.Objects;
import org.greenrobot.eventbus.EventBus;

public final class SearchFilterLoadRunnable implements Runnable {
    public final CommonSearchFilterActivity activity;
    public final boolean reload;

    public SearchFilterLoadRunnable(CommonSearchFilterActivity activity, boolean reload) {
        this.activity = activity;
        this.reload = reload;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(activity);
        if (reload) {
            // Categories are appended, not replaced, so existing entries stay; the whole list is
            // then sorted with ItemNameComparatorAlt.
            activity.categories.addAll(UserSession.getCategories(Realm.getDefaultInstance()));
            Collections.sort(activity.categories, ItemNameComparatorAlt.INSTANCE);
        }
        // The refresh event is posted whether or not a reload happened.
        EventBus.getDefault().post(new CatalogRefreshEvent());
    }
}
