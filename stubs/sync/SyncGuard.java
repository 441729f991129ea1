// Stand-in for datatransport's SynchronizationGuard (renamed): its critical section is the served CriticalSection.
package sync;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public interface SyncGuard {
    interface GuardedAction extends SynchronizationGuard.CriticalSection<Object> {
    }

    /** Runs the action while holding the store; throws SynchronizationException when it can't. */
    Object runGuarded(GuardedAction action);
}
