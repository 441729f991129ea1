// Stand-in for datatransport's Uploader (renamed): the event store and the clock that the upload
// tasks of app.scheduling work on.
package app.scheduling;

import persistence.EventStore;
import time.Clock;

public class Scheduler {
    public final EventStore eventStore;
    public final Clock clock;

    public Scheduler(EventStore eventStore, Clock clock) {
        this.eventStore = eventStore;
        this.clock = clock;
    }
}
