package androidx.core.app;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;

/**
 * The app's merged UI-thread actions; kind 2 shows the basket again once a cart call is done, kind 4
 * answers "YES" (try again) to a question's callback.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            ((app.confirmation.ConfirmCallback) target).onResult("YES");
            return;
        }
        CommonBasketActivity basket = (CommonBasketActivity) target;
        basket.progressView.setVisibility(View.GONE);
        basket.updateItems();
        basket.updateTotals();
    }
}
