package com.belrito.base.activity;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.R;

import com.shopify.buy3.Storefront;

import java.util.Objects;

/**
 * Marks a tapped address as selected on the screen and app-wide.
 */
public final class AddressSelectClickListener implements View.OnClickListener {
    public final CommonChooseAdressActivity.AddressAdapter adapter;
    public final CommonChooseAdressActivity.AddressAdapter.AddressViewHolder holder;
    public final Storefront.MailingAddress address;

    public AddressSelectClickListener(CommonChooseAdressActivity.AddressAdapter addressAdapter, CommonChooseAdressActivity.AddressAdapter.AddressViewHolder addressViewHolder, Storefront.MailingAddress customer) {
        this.adapter = addressAdapter;
        this.holder = addressViewHolder;
        this.address = customer;
    }

    @Override
    public final void onClick(View view) {
        CommonChooseAdressActivity.AddressAdapter addressAdapter = this.adapter;
        CommonChooseAdressActivity.AddressAdapter.AddressViewHolder addressViewHolder = this.holder;
        Storefront.MailingAddress customer = this.address;
        Objects.requireNonNull(addressAdapter);
        addressViewHolder.selectedIcon.setImageDrawable(addressAdapter.activity.getResources().getDrawable(R.drawable.selected));
        CommonChooseAdressActivity commonChooseAdressActivity = addressAdapter.activity;
        commonChooseAdressActivity.selectedAddress = customer;
        // The app-wide field is set too, so the choice outlives this screen.
        BelritoApplication.instance.selectedAddress = customer;
        commonChooseAdressActivity.selectedAddressId = customer.getId();
        // Redraws every row so the previously selected row can update its icon.
        addressAdapter.notifyDataSetChanged();
    }
}
