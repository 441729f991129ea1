package androidx.activity;

/** The app's merged runnable: kind 5 runs the runnable it was given. */
public final class c_2 implements Runnable {
    public final Runnable runnable;
    public final int kind;

    public c_2(Runnable runnable, int kind) {
        this.runnable = runnable;
        this.kind = kind;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
