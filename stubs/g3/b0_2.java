// Stands in for Google datatransport's SQLiteEventStore under its renamed name g3.b0_2: only its
// Function type (b_2) and its wall clock (h), which g3.p_2 uses, and its count of dropped events (h(...));
// g3.n_2 reads events through its database (i()), cursor helper (J) and default encoding (l).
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

    /** The encoding of payloads stored without one. */
    public static final w2.c_2 l = new w2.c_2("proto");

    private android.database.sqlite.SQLiteDatabase db;

    public b0_2(Clock h, android.database.sqlite.SQLiteDatabase db) {
        this(h);
        this.db = db;
    }

    public android.database.sqlite.SQLiteDatabase i() {
        return db;
    }

    /** Applies function to cursor, then closes it. */
    public static <T> T J(android.database.Cursor cursor, b_2<android.database.Cursor, T> function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
