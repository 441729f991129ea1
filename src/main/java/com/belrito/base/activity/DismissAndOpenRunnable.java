/*
 * Closes a dialog and, when the earlier work succeeded, opens the product detail screen for a
 * product found in the default Realm.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.content.Intent;

import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.UserSession;

import java.util.Objects;

public final class DismissAndOpenRunnable implements Runnable {
    public final BelritoBaseActivity activity;
    public final AlertDialog dialog;
    public final boolean success;
    public final String productId;

    @Override
    public final void run() {
        Objects.requireNonNull(activity);
        // The dialog is dismissed on both outcomes, before any lookup.
        dialog.dismiss();
        if (success) {
            // The stored id is looked up in the local store, and the detail screen receives the
            // found item's own product id.
            String itemSku = UserSession.findItem(io.realm.Realm.getDefaultInstance(), productId).getProductId();
            // getCurrentActivity must return a non-null ThemeBaseActivity here, or the cast or the
            // null check throws before any navigation.
            Objects.requireNonNull((ThemeBaseActivity) activity.getCurrentActivity());
            Class<?> productDetailClass = CommonFunctions.findActivityClass("productDetail", true);
            Intent intent = new Intent(activity.getCurrentActivity(), productDetailClass);
            intent.putExtra("productId", itemSku);
            // The list holds only this one id.
            intent.putExtra("productIdList", new String[]{itemSku});
            activity.startActivity(intent);
        }
    }

    public DismissAndOpenRunnable(BelritoBaseActivity activity, AlertDialog dialog, boolean success, String productId) {
        this.activity = activity;
        this.dialog = dialog;
        this.success = success;
        this.productId = productId;
    }
}
