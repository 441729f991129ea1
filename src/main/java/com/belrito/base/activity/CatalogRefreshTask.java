package com.belrito.base.activity;

import eventbus.EventDispatcher;
import events.CatalogRefreshEvent;

/**
 * Stateless, so a single shared instance posts a catalog refresh event each time it runs.
 */
public final class CatalogRefreshTask implements Runnable {

    public static final CatalogRefreshTask instance;

    static {
        instance = new CatalogRefreshTask();
    }

    @Override
    public final void run() {
        EventDispatcher.getDefault().post(new CatalogRefreshEvent());
    }
}
