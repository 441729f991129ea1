// Stand-in for a Facebook SDK registry (renamed) of callbacks that are flushed together, with its
// flush-pending flag; app.tasks.FlushCallbacksTask flushes it.
package app.tasks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CallbackRegistry {
    public static final CallbackRegistry INSTANCE = new CallbackRegistry();
    public static final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    public static final AtomicBoolean flushPending = new AtomicBoolean();

    public interface Callback {
        void onFlush(boolean flushed);
    }
}
