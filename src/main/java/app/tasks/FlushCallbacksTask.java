package app.tasks;

import java.util.Iterator;

import safety.ErrorReporter;

public final class FlushCallbacksTask implements Runnable {
    public static final FlushCallbacksTask INSTANCE = new FlushCallbacksTask();

    @Override // java.lang.Runnable
    public final void run() {
        CallbackRegistry callbackRegistry = CallbackRegistry.INSTANCE;
        // Does nothing while error reporting is disabled for CallbackRegistry.
        if (ErrorReporter.isDisabled(CallbackRegistry.class)) {
            return;
        }
        // A callback that throws stops the loop for the callbacks after it. The error is reported
        // rather than thrown from the runnable.
        try {
            try {
                Iterator<CallbackRegistry.Callback> it = CallbackRegistry.callbacks.iterator();
                while (it.hasNext()) {
                    it.next().onFlush(true);
                }
            } finally {
                // The pending flag is cleared even when a callback fails.
                CallbackRegistry.flushPending.set(false);
            }
        } catch (Throwable th) {
            ErrorReporter.report(th, CallbackRegistry.class);
        }
    }
}
