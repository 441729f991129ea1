package com.appsflyer.internal;

import com.belrito.base.activity.CommonLoginActivity;

/** Runs on the UI thread; kind 2: the customer's login is through, and the login screen goes on. */
public final class d_2 implements Runnable {
    public final Object target;
    public final int kind;

    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((CommonLoginActivity) target).continueLogin();
    }
}
