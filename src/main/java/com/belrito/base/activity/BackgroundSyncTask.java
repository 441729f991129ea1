/*
 * Posts a fresh BackgroundSyncEvent on the default EventBus each time it runs, and the single
 * shared instance carries no state.
 */
package com.belrito.base.activity;

import events.BackgroundSyncEvent;
import org.greenrobot.eventbus.EventBus;

public final class BackgroundSyncTask implements Runnable {

    public static final BackgroundSyncTask instance;

    static {
        instance = new BackgroundSyncTask();
    }

    @Override
    public final void run() {
        EventBus.getDefault().post(new BackgroundSyncEvent());
    }
}
