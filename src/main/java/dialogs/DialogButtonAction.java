package dialogs;

import com.belrito.base.activity.CommonBasketActivity;

/** Kind 1: the basket's "code empty" alert was closed; the code field takes the input again. */
public final class DialogButtonAction implements Runnable {
    public final Object target;
    public final int kind;

    public DialogButtonAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * target must be a CommonBasketActivity, or the cast throws when the alert closes.
     */
    @Override
    public void run() {
        ((CommonBasketActivity) target).inputText.requestFocus();
    }
}
