package com.belrito.base.activity;

/** The app's merged dialog actions; kind 1: the button of a failed action's alert, which leaves the screen as it was for another try. */
public final class StayOnScreenAction implements Runnable {
    public final BelritoBaseActivity activity;
    public final int kind;

    public StayOnScreenAction(BelritoBaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Every kind does nothing, so the screen is left exactly as it was.
     */
    @Override
    public void run() {
    }
}
