package com.appsflyer.internal;

import com.belrito.base.activity.CommonChooseAddressErrorRunnable;
import com.belrito.base.activity.CommonChooseAdressActivity;

/** Runs on the UI thread; kind 1: the address screen's continue failed, its screen is restored and the error shown. */
public final class b_2 implements Runnable {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        new CommonChooseAddressErrorRunnable((CommonChooseAdressActivity) target, null).run();
    }
}
