package com.belrito.base.activity;

/** Runs on the UI thread; kind 1: the address screen's continue failed, its screen is restored and the error shown. */
public final class AddressContinueFailedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public AddressContinueFailedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // kind is not read; the error path is run with no result object.
        new CommonChooseAddressErrorRunnable((CommonChooseAdressActivity) target, null).run();
    }
}
