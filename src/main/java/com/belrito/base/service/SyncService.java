package com.belrito.base.service;

import com.belrito.BelritoApplication;
import com.belrito.base.util.FilterCallback;

/** The app's catalogue and currency sync. */
public class SyncService {

    /** Takes a newly chosen currency into use: screens cached with the old prices are dropped. */
    public static void refreshCurrency(FilterCallback callback) {
        BelritoApplication.instance.screenCache.clear();
        callback.onResult(true);
    }
}
