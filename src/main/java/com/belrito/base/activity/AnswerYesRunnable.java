package com.belrito.base.activity;

import confirm.ConfirmCallback;

/** Kind 1: a dialog's button that answers "YES" to the question's callback. */
public final class AnswerYesRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public AnswerYesRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * target must implement ConfirmCallback; the answer is always the literal "YES", whatever kind
     * is.
     */
    @Override
    public void run() {
        ((ConfirmCallback) target).onAnswer("YES");
    }
}
