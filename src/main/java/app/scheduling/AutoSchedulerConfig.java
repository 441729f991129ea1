/*
 * Immutable value holder that pairs a Clock with a per-Priority map of Value entries and exposes
 * both through the SchedulerConfig accessors. The constructor rejects a null clock or map with a
 * NullPointerException, and equality, hashing and text output all come from just these two fields.
 */
package app.scheduling;

import java.util.Map;
import java.util.Objects;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.time.Clock;

public final class AutoSchedulerConfig extends SchedulerConfig {

    public final Clock clock;
    public final Map<Priority, Value> values;

    public AutoSchedulerConfig(Clock clock, Map<Priority, Value> map) {
        Objects.requireNonNull(clock, "Null clock");
        this.clock = clock;
        Objects.requireNonNull(map, "Null values");
        // The map is kept by reference, so later changes made by the caller show through values(),
        // equals and hashCode.
        this.values = map;
    }

    @Override
    public Clock clock() {
        return this.clock;
    }

    @Override
    public Map<Priority, Value> values() {
        return this.values;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any SchedulerConfig with equal clock() and values() counts as equal, whatever its
        // concrete class.
        if (obj instanceof SchedulerConfig) {
            SchedulerConfig schedulerConfig = (SchedulerConfig) obj;
            if (!this.clock.equals(schedulerConfig.clock()) || !this.values.equals(schedulerConfig.values())) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return ((this.clock.hashCode() ^ 1000003) * 1000003) ^ this.values.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SchedulerConfig{clock=");
        sb.append(this.clock);
        sb.append(", values=");
        sb.append(this.values);
        sb.append("}");
        return sb.toString();
    }
}
