// Stands in for Google datatransport's SQLiteEventStore under its renamed name g3.b0_2: only its
// Function type (b_2) and its wall clock (h), which g3.p_2 uses, and its count of dropped events (h(...)).
package g3;

public class b0_2 {
    public interface b_2<T, U> {
        U apply(T input);
    }

    public interface Clock {
        long a();
    }

    public final Clock h;

    public b0_2(Clock h) {
        this.h = h;
    }

    /** Dropped events counted by log source and reason (recordLogEventDropped). */
    public final java.util.Map<String, Integer> dropped = new java.util.HashMap<>();

    public void h(int count, c3.c_2.a_2 reason, String logSource) {
        dropped.merge(logSource + "/" + reason, count, Integer::sum);
    }
}
