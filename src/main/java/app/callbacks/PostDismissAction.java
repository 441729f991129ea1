package app.callbacks;

/** The app's merged runnable: kind 2 runs the action it was handed, once a dialog is gone. */
public final class PostDismissAction implements Runnable {
    public final Object target;
    public final int kind;

    public PostDismissAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * target must be a Runnable; the cast below throws ClassCastException otherwise.
     */
    @Override
    public void run() {
        ((Runnable) target).run();
    }
}
