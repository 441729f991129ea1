/*
 * Posts a new CatalogRefreshEvent to the default EventBus whenever it runs, and the shared
 * stateless instance can be reused by any caller.
 */
package com.belrito.base.activity;

import events.CatalogRefreshEvent;
import org.greenrobot.eventbus.EventBus;

public final class CatalogRefreshTask implements Runnable {

    public static final CatalogRefreshTask instance;

    static {
        instance = new CatalogRefreshTask();
    }

    @Override
    public final void run() {
        EventBus.getDefault().post(new CatalogRefreshEvent());
    }
}
