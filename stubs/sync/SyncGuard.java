// Stand-in for datatransport's SynchronizationGuard (renamed): its critical-section type.
package sync;

public interface SyncGuard {
    interface GuardedAction {
        Object execute();
    }

    /** Runs the action while holding the store; throws SynchronizationException when it can't. */
    Object runGuarded(GuardedAction action);
}
