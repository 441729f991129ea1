package androidx.core.view;

import com.belrito.base.activity.BelritoBaseActivity;

/** The app's merged dialog actions; kind 1: the button of a failed action's alert, which leaves the screen as it was for another try. */
public final class k_2 implements Runnable {
    public final BelritoBaseActivity activity;
    public final int kind;

    public k_2(BelritoBaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
