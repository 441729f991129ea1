/*
 * Critical-section step that marks a batch of events as sent and sets the next allowed upload time
 * for one transport context, with both writes done in one guard run.
 */
package app.scheduling;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class ExecuteSendTask implements SynchronizationGuard.CriticalSection<Object> {
    public final Uploader uploader;
    public final Iterable events;
    public final TransportContext transportContext;
    public final long delay;

    public ExecuteSendTask(Uploader uploader, Iterable events, TransportContext transportContext, long delay) {
        this.uploader = uploader;
        this.events = events;
        this.transportContext = transportContext;
        this.delay = delay;
    }

    @Override
    public Object execute() {
        this.uploader.eventStore.recordSuccess(this.events);
        // The next call time is the current clock reading plus delay, for example a reading of
        // 1000 with a delay of 500 stores 1500.
        this.uploader.eventStore.recordNextCallTime(this.transportContext, this.uploader.clock.getTime() + this.delay);
        return null;
    }
}
