package com.facebook.login;

import confirm.ConfirmCallback;

/** Kind 1: a dialog's button that answers "YES" to the question's callback. */
public final class j_2 implements Runnable {
    public final Object target;
    public final int kind;

    public j_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((ConfirmCallback) target).onAnswer("YES");
    }
}
