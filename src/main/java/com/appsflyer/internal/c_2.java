package com.appsflyer.internal;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;

/** Runs on the UI thread; kind 2: the address screen's continue is done, and the screen returns. */
public final class c_2 implements Runnable {
    public final Object target;
    public final int kind;

    public c_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        CommonChooseAdressActivity activity = (CommonChooseAdressActivity) target;
        activity.progressLayout.setVisibility(View.GONE);
        activity.finish();
    }
}
