package app.tasks;

import java.util.Iterator;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

public final class FlushCallbacksTask implements Runnable {
    public static final FlushCallbacksTask INSTANCE = new FlushCallbacksTask();

    @Override // java.lang.Runnable
    public final void run() {
        // Does nothing while the crash shield holds CallbackRegistry as crashing.
        if (CrashShieldHandler.isObjectCrashing(CallbackRegistry.class)) {
            return;
        }
        // A callback that throws stops the loop for the callbacks after it. The error goes to the
        // crash shield rather than being thrown from the runnable.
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
            CrashShieldHandler.handleThrowable(th, CallbackRegistry.class);
        }
    }
}
