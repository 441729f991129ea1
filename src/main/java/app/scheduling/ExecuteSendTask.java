package app.scheduling;

import sync.SyncGuard;
import transport.BackendContext;

/**
 * Runs under the guard so that marking events sent and setting the next call time happen together.
 */
public final class ExecuteSendTask implements SyncGuard.GuardedAction {
    public final Scheduler scheduler;
    public final Iterable events;
    public final BackendContext backendContext;
    public final long delay;

    public ExecuteSendTask(Scheduler scheduler, Iterable iterable, BackendContext backendContext, long j) {
        this.scheduler = scheduler;
        this.events = iterable;
        this.backendContext = backendContext;
        this.delay = j;
    }

    @Override
    public Object execute() {
        Scheduler scheduler = this.scheduler;
        Iterable iterable = this.events;
        BackendContext backendContext = this.backendContext;
        long j = this.delay;
        scheduler.eventStore.recordSuccess(iterable);
        // Next call time is now plus the delay, e.g. clock 1000 with delay 500 gives 1500.
        scheduler.eventStore.recordNextCallTime(backendContext, scheduler.clock.getTime() + j);
        return null;
    }
}
