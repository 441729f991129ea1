// Stand-in for datatransport's SchedulerConfig (renamed): a clock and per-priority values.
package app.scheduling;

import java.util.Map;

import events.Priority;
import time.Clock;

public abstract class SchedulerConfig {
    public abstract Clock clock();

    public abstract Map<Priority, Value> values();

    public abstract static class Value {
    }
}
