package dialogtasks;

import app.confirmation.ConfirmCallback;

/** The app's merged dialog actions; kind 2 answers "YES" (try again) to a question's callback. */
public final class RetryTask implements Runnable {
    public final Object target;
    public final int kind;

    public RetryTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * target must be a ConfirmCallback; the answer is always the exact string "YES".
     */
    @Override
    public void run() {
        ((ConfirmCallback) target).onResult("YES");
    }
}
