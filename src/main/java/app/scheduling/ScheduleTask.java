package app.scheduling;

import sync.SyncGuard;
import transport.BackendContext;

/**
 * Under the guard, sets the backend's next call time to the clock time plus the delay, e.g. 2000 +
 * 300 gives 2300.
 */
public final class ScheduleTask implements SyncGuard.GuardedAction {
    public final Scheduler scheduler;
    public final BackendContext backendContext;
    public final long delay;

    public ScheduleTask(Scheduler scheduler, BackendContext backendContext, long j) {
        this.scheduler = scheduler;
        this.backendContext = backendContext;
        this.delay = j;
    }

    @Override
    public Object execute() {
        Scheduler scheduler = this.scheduler;
        BackendContext backendContext = this.backendContext;
        long j = this.delay;
        scheduler.eventStore.recordNextCallTime(backendContext, scheduler.clock.getTime() + j);
        return null;
    }
}
