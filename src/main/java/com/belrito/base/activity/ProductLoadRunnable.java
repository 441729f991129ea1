/*
 * Shows the customisation screen's progress dialog and starts fetching a product by id through
 * SyncService. The id and timestamp are passed on to a ProductCallback that receives the result.
 */
package com.belrito.base.activity;

import com.belrito.base.service.SyncService;

public final class ProductLoadRunnable implements Runnable {
    public final CustomizeProductDetailActivity.WebAppInterface webAppInterface;
    public final long productId;
    public final long timestamp;

    @Override
    public final void run() {
        webAppInterface.owner.progressDialog.show();

        // The numeric id is sent as its decimal string.
        SyncService.fetchProduct(String.valueOf(productId), new CustomizeProductDetailActivity.WebAppInterface.ProductCallback(webAppInterface, productId, timestamp));
    }

    public ProductLoadRunnable(CustomizeProductDetailActivity.WebAppInterface webAppInterface, long productId, long timestamp) {
        this.webAppInterface = webAppInterface;
        this.productId = productId;
        this.timestamp = timestamp;
    }
}
