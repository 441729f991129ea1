package androidx.appcompat.app;

/** The app's merged runnable: kind 2 runs the action it was handed, once a dialog is gone. */
public final class b_2 implements Runnable {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((Runnable) target).run();
    }
}
