/*
 * Handles a click in one of four cases chosen by the type code, each with its own target and item:
 * editing a saved address through the checkout screen, opening order tracking, opening an order
 * from the order list, or closing a dialog and running an action after a delay. Target and item
 * are cast per case, so a mismatched pair throws ClassCastException on click.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.util.AlertDialogBuilder;
import com.belrito.base.util.AnalyticsManager;
import com.belrito.base.util.AppConfigHelper;
import com.belrito.base.util.CommonFunctions;

import com.shopify.buy3.Storefront;

import java.util.Objects;

public final class AddressOrderClickListener implements View.OnClickListener {
    /**
     * Chooses the switch branch; 0, 1 and 2 have fixed target types and any other value means an
     * AlertDialogBuilder target with a Runnable item.
     */
    public final int type;
    public final Object target;
    public final Object item;

    public AddressOrderClickListener(Object target, Object item, int type) {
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
                Objects.requireNonNull(addressAdapter);
                // The checkout screen class is looked up by the key checkout rather than named
                // directly; the address travels to it as an extra.
                Class checkoutClass = CommonFunctions.getActivityClass("checkout", false);
                Intent editIntent = new Intent(addressAdapter.activity, checkoutClass).putExtra("address", address).putExtra("from", "addressEdit");
                CommonChooseAdressActivity commonChooseAdressActivity = addressAdapter.activity;
                String from = commonChooseAdressActivity.from;
                // Only a list opened from the account screen logs the edit and adds fromAccount; a
                // null from skips both.
                if (from != null && from.equals("MY_ACCOUNT")) {
                    AnalyticsManager.getInstance().logEvent("address_edit", null);
                    editIntent.putExtra("fromAccount", true);
                }
                commonChooseAdressActivity.startActivity(editIntent);
                return;
            case 1:
                CommonOrderDetailActivity commonOrderDetailActivity = (CommonOrderDetailActivity) this.target;
                String trackingUrl = (String) this.item;
                Objects.requireNonNull(commonOrderDetailActivity);
                // The tracking visit is logged with the order before the tracking screen opens
                // with the URL as its only extra.
                AppConfigHelper.getInstance().logTracking(commonOrderDetailActivity.order, trackingUrl);
                Intent intent = new Intent(commonOrderDetailActivity, CommonOrderTrackInfoActivity.class);
                intent.putExtra("trackingUrl", trackingUrl);
                commonOrderDetailActivity.startActivity(intent);
                return;
            case 2:
                ((OrderShopifyAdapter) this.target).openOrder((Storefront.Order) this.item);
                return;
            default:
                AlertDialogBuilder alertDialogBuilder = (AlertDialogBuilder) this.target;
                Runnable runnable = (Runnable) this.item;
                // The dialog is dismissed first, then the given runnable, wrapped in
                // MultiActionRunnable code 3, is posted 500 ms later; new Handler() binds to the
                // calling thread's looper, which for a click is the main one.
                alertDialogBuilder.dialog.alertDialog.dismiss();
                new Handler().postDelayed(new MultiActionRunnable(runnable, 3), 500L);
                return;
        }
    }
}
