// Stand-in for datatransport's EventStore (renamed): where sent events and next call times are recorded.
package persistence;

import transport.BackendContext;

public interface EventStore {
    void recordNextCallTime(BackendContext backendContext, long timestampMs);

    void recordSuccess(Iterable events);

    /** Drops events older than the store keeps; how many went. */
    int cleanUp();

    boolean hasPendingEvents(BackendContext backendContext);
}
