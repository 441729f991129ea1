// Stand-in for datatransport's SynchronizationGuard (renamed): its critical-section type.
package sync;

public interface SyncGuard {
    interface GuardedAction {
        Object execute();
    }
}
