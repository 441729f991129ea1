// Stand-in for datatransport's Uploader reschedule lambda (renamed): schedules the backend's next
// upload attempt on the uploader's work scheduler.
package app.scheduling;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class RescheduleTask implements SynchronizationGuard.CriticalSection<Object> {
    private final Uploader uploader;
    private final TransportContext transportContext;
    private final int attemptNumber;

    public RescheduleTask(Uploader uploader, TransportContext transportContext, int attemptNumber) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.attemptNumber = attemptNumber;
    }

    @Override
    public Object execute() {
        uploader.workScheduler.schedule(transportContext, attemptNumber);
        return null;
    }
}
