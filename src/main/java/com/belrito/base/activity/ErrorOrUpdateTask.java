/*
 * Runs one of two UI follow-ups chosen by type: kind 0 reacts to a Shopify checkout exception, and
 * any other kind handles the app-properties reply of a version check before scanning. In kind 0,
 * the codes cart_completed, http_error and invalid_cart drop the local cart and refresh the
 * basket, while cart_expired and client_error try to rebuild the remote cart from the stored cart
 * map. Any other code does nothing. The target and payload must match the kind, or the casts
 * throw.
 */
package com.belrito.base.activity;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.service.ApiClient2;
import com.belrito.base.util.AlertDialogBuilder;
import com.belrito.base.util.CommonFunctions;
import com.shopify.checkoutsheetkit.CheckoutException;

import io.swagger.client.model.PreviewApplicationPropertiesDTO;

import java.util.HashMap;

public final class ErrorOrUpdateTask implements Runnable {

    public final int type;
    public final Object target;
    public final Object payload;

    public ErrorOrUpdateTask(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.type){
            case 0: CommonBasketActivity.CheckoutEventListener checkoutListener = (CommonBasketActivity.CheckoutEventListener) this.target;
                    CheckoutException exception = (CheckoutException) this.payload;

                    // Each code is compared with equals on the returned value, so getErrorCode
                    // must not return null here.
                    if (!exception.getErrorCode().equals("cart_expired")
                        && !exception.getErrorCode().equals("cart_completed")
                        && !exception.getErrorCode().equals("invalid_cart")
                        && !exception.getErrorCode().equals("http_error")
                        && !exception.getErrorCode().equals("client_error")) {
                        // other error codes are ignored
                    } else if (exception.getErrorCode().equals("cart_completed")
                        || exception.getErrorCode().equals("http_error")
                        || exception.getErrorCode().equals("invalid_cart")) {
                    CommonFunctions.logEvent("checkoutException");
                    checkoutListener.activity.clearCart();
                    checkoutListener.activity.refreshBasket();
                } else {
                    CartRecreateCallback recreateCallback = new CartRecreateCallback(checkoutListener);
                    HashMap<String, Integer> cartMap = BelritoApplication.instance.getCartMap();
                    CommonFunctions.logEvent("reCreateCart");
                    // With no stored cart map, nothing is sent, so recreateCallback never fires
                    // and the checkout listener is not notified.
                    if (cartMap != null) {
                        ApiClient2.recreateCart(cartMap, recreateCallback);
                    }
                }
                break;

            default: ScanActivity.VersionCheckCallback versionCallback = (ScanActivity.VersionCheckCallback) this.target;
                     PreviewApplicationPropertiesDTO properties = (PreviewApplicationPropertiesDTO) this.payload;

                     // When an update is forced, the scanner is not opened. The alert's button
                     // runs ScanTaskRunnable in kind 0 with the Play Store details URL built from
                     // this app's package name.
                     if (properties.isForceUpdate()) {
                     new AlertDialogBuilder(versionCallback.activity.getCurrentContext()).showAlert(
                             BelritoApplication.instance.getResources().getString(R.string.application_alert_message_current_version),
                             BelritoApplication.instance.getResources().getString(R.string.application_alert_button_title_force_update),
                             new ScanTaskRunnable(versionCallback, "https://play.google.com/store/apps/details?id=" + versionCallback.activity.getPackageName(),0), false);
                     } else {
                     // Without a forced update, the scanner opens straight away from the
                     // callback's activity.
                     ScanActivity.openScanner(versionCallback.activity);
                 }
        }
    }
}
