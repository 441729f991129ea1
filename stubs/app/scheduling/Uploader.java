// Stand-in for datatransport's Uploader (its fields are private in the served library): the event store
// and the clock that the upload tasks of app.scheduling work on, and the upload attempts
// (SynchronizeRunnable) run on its executor.
package app.scheduling;

import android.content.Context;

import java.util.concurrent.Executor;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.Clock;

public class Uploader {
    public final EventStore eventStore;
    public final Clock clock;
    public Context context;
    public SynchronizationGuard guard;
    public WorkScheduler workScheduler;
    public Executor executor;

    public Uploader(EventStore eventStore, Clock clock) {
        this.eventStore = eventStore;
        this.clock = clock;
    }

    public Uploader(Context context, EventStore eventStore, SynchronizationGuard guard, WorkScheduler workScheduler,
                    Executor executor, Clock clock) {
        this(eventStore, clock);
        this.context = context;
        this.guard = guard;
        this.workScheduler = workScheduler;
        this.executor = executor;
    }

    /** Starts one synchronization attempt; the callback runs when it ends. */
    public void upload(TransportContext transportContext, int attemptNumber, Runnable callback) {
        executor.execute(new SynchronizeRunnable(this, transportContext, attemptNumber, callback));
    }

    /** Sends the backend's pending events. With no backend to send to, none are sent and the next
     *  call is due now. */
    public void logAndUpdateState(TransportContext transportContext, int attemptNumber) {
        // attemptNumber goes unused; the datatransport uploader uses it to reschedule after a
        // transient failure.
        if ((Boolean) guard.runCriticalSection(new MultiCallbackTask(this, transportContext))) {
            guard.runCriticalSection(new ScheduleTask(this, transportContext, 0));
        }
    }
}
