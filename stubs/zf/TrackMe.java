// Stands in for the Matomo SDK's TrackMe under a renamed name: one hit's parameters.
package zf;

import java.util.EnumMap;
import java.util.Map;

public class TrackMe {
    public final Map<QueryParams, String> values = new EnumMap<>(QueryParams.class);

    public TrackMe set(QueryParams param, String value) {
        // Matomo's TrackMe removes the key when value is null; this stub stores the null.
        values.put(param, value);
        return this;
    }
}
