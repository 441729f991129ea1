package com.belrito.base.activity;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Screen reached from the shared listeners; its own jobs come with its issue. */
public class CommonChooseAdressActivity extends BelritoBaseActivity {
    public String from;
    public View addressLayout;
    public View addressFormLayout;
    public List<Object> shippingAddresses = new ArrayList<>();
    public List<Object> billingAddresses = new ArrayList<>();
    public Object shippingAdapter;
    public Object billingAdapter;

    public void bindShippingAddresses(List<Object> addresses, Object adapter) {
    }

    public void bindBillingAddresses(List<Object> addresses, Object adapter) {
    }

    public void onAddressActionClick() {
    }
}
