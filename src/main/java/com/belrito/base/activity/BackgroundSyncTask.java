package com.belrito.base.activity;

import eventbus.EventDispatcher;
import events.BackgroundSyncEvent;

/**
 * Stateless, so a single shared instance posts a background sync event each time it runs.
 */
public final class BackgroundSyncTask implements Runnable {

    public static final BackgroundSyncTask instance;

    static {
        instance = new BackgroundSyncTask();
    }

    @Override
    public final void run() {
        EventDispatcher.getDefault().post(new BackgroundSyncEvent());
    }
}
