package com.belrito.base.service;

import android.util.Log;

/** Told whether a deep link's products were prefetched into the store; they are kept there for the screens that open them. */
public final class ProductFetchCallback implements ResultCallback {
    public static final ProductFetchCallback INSTANCE = new ProductFetchCallback();

    @Override
    public void onResult(boolean success, Object... results) {
        // Only logs the outcome; results are ignored and a failure changes nothing.
        Log.d("ProductFetchCallback", "prefetched: " + success);
    }
}
