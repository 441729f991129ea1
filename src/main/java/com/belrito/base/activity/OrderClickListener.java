/*
 * Handles a click in one of three cases chosen by the type code: editing an address through
 * EditAddressRunnable on the UI thread, opening an order from the order adapter, or dismissing a
 * dialog and running an action after half a second.
 */
package com.belrito.base.activity;

import android.os.Handler;
import android.view.View;

import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.util.AlertDialogBuilder;

import com.shopify.buy3.Storefront;

public final class OrderClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object item;

    public OrderClickListener(Object target, Object item, int type) {
        this.type = type;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CommonChooseAdressActivity.AddressAdapter addressAdapter = (CommonChooseAdressActivity.AddressAdapter) this.target;
                Storefront.MailingAddress address = (Storefront.MailingAddress) this.item;
                // The edit itself is done by EditAddressRunnable code 1, posted to the screen's UI
                // thread.
                addressAdapter.activity.runOnUiThread(new EditAddressRunnable(addressAdapter, address, 1));
                return;
            case 1:
                ((OrderShopifyAdapter) this.target).openOrder((Storefront.Order) this.item);
                return;
            default:
                AlertDialogBuilder alertDialogBuilder = (AlertDialogBuilder) this.target;
                Runnable runnable = (Runnable) this.item;
                // The dialog is dismissed before the 500 ms delay starts, and the given runnable
                // is wrapped in DispatchRunnable code 2.
                alertDialogBuilder.dialog.alertDialog.dismiss();
                new Handler().postDelayed(new DispatchRunnable(runnable, 2), 500L);
                return;
        }
    }
}
