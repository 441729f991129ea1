/*
 * Closes the loading dialog, then, only when the product was found, opens the screen registered
 * under the productDetail key for the holder's product, started from the adapter's context.
 */
package com.belrito.base.service;

import android.app.AlertDialog;
import android.content.Intent;

import com.belrito.base.util.CommonFunctions;
import com.belrito.theme7.adapter.Theme7ItemListAdapter;

/** After a row's product was fetched: the loading dialog goes, and a found product opens. */
public final class ThemeUiTask implements Runnable {
    public final Theme7ItemListAdapter.ItemListHolder holder;
    public final AlertDialog dialog;
    public final boolean found;

    public ThemeUiTask(Theme7ItemListAdapter.ItemListHolder holder, AlertDialog dialog, boolean found) {
        this.holder = holder;
        this.dialog = dialog;
        this.found = found;
    }

    @Override
    public void run() {
        // The dialog is dismissed before the found check, so it also closes when the lookup found
        // nothing.
        dialog.dismiss();
        if (found) {
            Intent intent = new Intent(holder.adapter.context, CommonFunctions.getActivityClass("productDetail", true));
            intent.putExtra("productId", holder.product.getProductId());
            // The product is always opened at position 0.
            intent.putExtra("position", 0);
            holder.adapter.context.startActivity(intent);
        }
    }
}
