package com.belrito.base.service;

import com.belrito.base.activity.CatalogRefreshTask;

/** Runs on the main thread when a background sync ends: a changed catalogue is shown again. */
public class SyncRunnable implements Runnable {
    private final SyncService service;
    private final boolean updated;

    public SyncRunnable(SyncService service, boolean updated) {
        this.service = service;
        this.updated = updated;
    }

    @Override
    public void run() {
        // Only a sync that found a new or changed product reloads the catalogue; otherwise nothing
        // runs.
        if (updated) {
            CatalogRefreshTask.instance.run();
        }
    }
}
