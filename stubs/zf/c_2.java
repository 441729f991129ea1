// Stands in for the Matomo SDK's TrackMe under its renamed name zf.c_2: one hit's parameters.
package zf;

import java.util.EnumMap;
import java.util.Map;

public class c_2 {
    public final Map<b_2, String> values = new EnumMap<>(b_2.class);

    public c_2 c(b_2 param, String value) {
        values.put(param, value);
        return this;
    }
}
