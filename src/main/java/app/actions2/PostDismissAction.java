package app.actions2;

/** The app's merged runnable: kind 5 runs the runnable it was given. */
public final class PostDismissAction implements Runnable {
    public final Runnable runnable;
    public final int kind;

    public PostDismissAction(Runnable runnable, int kind) {
        this.runnable = runnable;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Runs on the caller's thread; a null runnable throws NullPointerException here.
        runnable.run();
    }
}
