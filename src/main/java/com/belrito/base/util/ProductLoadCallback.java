package com.belrito.base.util;

import android.util.Log;

/** Told whether the product of a deep link (productId) was prefetched into the store. */
public final class ProductLoadCallback implements FilterCallback2 {
    public final String productId;

    public ProductLoadCallback(String productId) {
        this.productId = productId;
    }

    @Override
    public void onComplete(boolean success) {
        // Only logs the outcome. A failed prefetch changes nothing here, and the deep link goes on
        // either way.
        Log.d("ProductLoadCallback", productId + " prefetched: " + success);
    }
}
