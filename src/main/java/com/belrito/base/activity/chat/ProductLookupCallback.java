package com.belrito.base.activity.chat;

import android.app.AlertDialog;

import app.chat.ProductLookupTask;

import com.belrito.base.util.FilterCallback2;

/** Result of fetching a chat card's product: the screen opens it or says it is gone. */
public class ProductLookupCallback implements FilterCallback2 {
    public final ChatScreen.ItemAdapter itemAdapter;
    public final AlertDialog dialog;
    public final String productId;

    public ProductLookupCallback(ChatScreen.ItemAdapter itemAdapter, AlertDialog dialog, String productId) {
        this.itemAdapter = itemAdapter;
        this.dialog = dialog;
        this.productId = productId;
    }

    /**
     * The result is posted to the screen's UI thread, where the dialog and the views must be
     * touched.
     */
    @Override
    public void onComplete(boolean success) {
        itemAdapter.screen.runOnUiThread(new ProductLookupTask(this, dialog, success, productId));
    }
}
