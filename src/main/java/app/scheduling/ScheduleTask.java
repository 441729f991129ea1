/*
 * Critical-section step that only moves the next allowed upload time for one transport context to
 * the clock reading plus delay, with no success recorded for any event.
 */
package app.scheduling;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class ScheduleTask implements SynchronizationGuard.CriticalSection<Object> {
    public final Uploader uploader;
    public final TransportContext transportContext;
    public final long delay;

    public ScheduleTask(Uploader uploader, TransportContext transportContext, long delay) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.delay = delay;
    }

    @Override
    public Object execute() {
        // A clock reading of 2000 with a delay of 300 stores 2300.
        this.uploader.eventStore.recordNextCallTime(this.transportContext, this.uploader.clock.getTime() + this.delay);
        return null;
    }
}
