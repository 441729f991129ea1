package com.appsflyer.internal;

import com.belrito.base.activity.AddressOrderClickListener;
import com.belrito.base.activity.CommonChooseAdressActivity;

/** Runs on the UI thread; kind 1: opens the address of an address list's row for editing. */
public final class r_2 implements Runnable {
    public final Object target;
    public final Object item;
    public final int kind;

    public r_2(Object target, Object item, int kind) {
        this.target = target;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void run() {
        new AddressOrderClickListener((CommonChooseAdressActivity.AddressAdapter) target, item, 0).onClick(null);
    }
}
