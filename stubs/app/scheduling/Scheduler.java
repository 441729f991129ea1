// Stand-in for datatransport's Uploader (renamed): the event store and the clock that the upload
// tasks of app.scheduling work on, and the upload attempts (SynchronizeRunnable) run on its executor.
package app.scheduling;

import android.content.Context;

import java.util.concurrent.Executor;

import persistence.EventStore;
import sync.SyncGuard;
import com.google.android.datatransport.runtime.time.Clock;
import transport.BackendContext;

public class Scheduler {
    /** datatransport's WorkScheduler (renamed): plans an upload attempt for later. */
    public interface WorkScheduler {
        void schedule(BackendContext backendContext, int attemptNumber);
    }

    public final EventStore eventStore;
    public final Clock clock;
    public Context context;
    public SyncGuard guard;
    public WorkScheduler workScheduler;
    public Executor executor;

    public Scheduler(EventStore eventStore, Clock clock) {
        this.eventStore = eventStore;
        this.clock = clock;
    }

    public Scheduler(Context context, EventStore eventStore, SyncGuard guard, WorkScheduler workScheduler,
                     Executor executor, Clock clock) {
        this(eventStore, clock);
        this.context = context;
        this.guard = guard;
        this.workScheduler = workScheduler;
        this.executor = executor;
    }

    /** Starts one synchronization attempt; the callback runs when it ends. */
    public void upload(BackendContext backendContext, int attemptNumber, Runnable callback) {
        executor.execute(new SynchronizeRunnable(this, backendContext, attemptNumber, callback));
    }

    /** Sends the backend's pending events. With no backend to send to, none are sent and the next
     *  call is due now. */
    public void upload(BackendContext backendContext, int attemptNumber) {
        if ((Boolean) guard.runGuarded(new MultiCallbackTask(this, backendContext))) {
            guard.runGuarded(new ScheduleTask(this, backendContext, 0));
        }
    }
}
