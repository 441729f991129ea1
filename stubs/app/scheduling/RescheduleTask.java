// Stand-in for datatransport's Uploader reschedule lambda (renamed): schedules the backend's next
// upload attempt on the scheduler's work scheduler.
package app.scheduling;

import sync.SyncGuard;
import transport.BackendContext;

public final class RescheduleTask implements SyncGuard.GuardedAction {
    private final Scheduler scheduler;
    private final BackendContext backendContext;
    private final int attemptNumber;

    public RescheduleTask(Scheduler scheduler, BackendContext backendContext, int attemptNumber) {
        this.scheduler = scheduler;
        this.backendContext = backendContext;
        this.attemptNumber = attemptNumber;
    }

    @Override
    public Object execute() {
        scheduler.workScheduler.schedule(backendContext, attemptNumber);
        return null;
    }
}
