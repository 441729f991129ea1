package app.chat;

import com.belrito.base.activity.chat.MessageScreenActivity;

/** Kind 1: the chat's "try again" after a failed send sends the typed message again. */
public final class ResendMessageTask implements Runnable {
    public final Object target;
    public final int kind;

    public ResendMessageTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * target must be a MessageScreenActivity; run casts it and sends again.
     */
    @Override
    public void run() {
        ((MessageScreenActivity) target).send();
    }
}
