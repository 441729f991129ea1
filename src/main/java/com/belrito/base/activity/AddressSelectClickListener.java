/*
 * Marks a tapped address as the chosen one by setting the selected icon on its row, storing the
 * address on the screen and on the application instance, and redrawing the list.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.R;

import com.shopify.buy3.Storefront;

import java.util.Objects;

public final class AddressSelectClickListener implements View.OnClickListener {
    public final CommonChooseAdressActivity.AddressAdapter adapter;
    public final CommonChooseAdressActivity.AddressAdapter.AddressViewHolder holder;
    public final Storefront.MailingAddress address;

    public AddressSelectClickListener(CommonChooseAdressActivity.AddressAdapter adapter, CommonChooseAdressActivity.AddressAdapter.AddressViewHolder holder, Storefront.MailingAddress address) {
        this.adapter = adapter;
        this.holder = holder;
        this.address = address;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(adapter);
        holder.selectedIcon.setImageDrawable(adapter.activity.getResources().getDrawable(R.drawable.selected));
        CommonChooseAdressActivity commonChooseAdressActivity = adapter.activity;
        // The choice is stored on the screen as both the address and its id, and on the
        // application instance, which outlives this screen.
        commonChooseAdressActivity.selectedAddress = address;
        BelritoApplication.instance.selectedAddress = address;
        commonChooseAdressActivity.selectedAddressId = address.getId();
        // notifyDataSetChanged rebinds every row, not only the tapped one.
        adapter.notifyDataSetChanged();
    }
}
