package com.belrito.base.activity;

import android.view.View;

/** Runs on the UI thread; kind 2: the address screen's continue is done, and the screen returns. */
public final class AddressContinueDoneRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public AddressContinueDoneRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // target must be a CommonChooseAdressActivity. kind is not read: the run always hides the
        // progress and finishes.
        CommonChooseAdressActivity activity = (CommonChooseAdressActivity) target;
        activity.progressLayout.setVisibility(View.GONE);
        activity.finish();
    }
}
