// Stand-in for datatransport's SchedulerConfig (renamed): a clock and per-priority values.
package app.scheduling;

import java.util.Map;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.time.Clock;

public abstract class SchedulerConfig {
    public abstract Clock clock();

    public abstract Map<Priority, Value> values();

    public abstract static class Value {
    }
}
