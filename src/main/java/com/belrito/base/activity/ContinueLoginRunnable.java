package com.belrito.base.activity;

/** Runs on the UI thread; kind 2: the customer's login is through, and the login screen goes on. */
public final class ContinueLoginRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ContinueLoginRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * target must be a CommonLoginActivity whatever kind is, or the cast throws
     * ClassCastException.
     */
    @Override
    public void run() {
        ((CommonLoginActivity) target).continueLogin();
    }
}
