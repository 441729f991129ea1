// Stands in for Google datatransport's SQLiteEventStore (its constructor, database, Function type and cursor
// helper are package-private in the served library): its wall clock, which g3.BranchLinkSyncCallback stamps the
// metrics upload with, and its count of dropped events (recordLogEventDropped); g3.DetailCategoryEventsCallback
// reads events through its database (getDb), cursor helper (tryWithCursor) and default encoding.
package g3;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.time.Clock;

public class SQLiteEventStore {
    public interface Function<T, U> {
        U apply(T input);
    }

    public final Clock wallClock;

    public SQLiteEventStore(Clock wallClock) {
        this.wallClock = wallClock;
    }

    /** Dropped events counted by log source and reason. */
    public final java.util.Map<String, Integer> dropped = new java.util.HashMap<>();

    /**
     * Counts in memory only; the library adds the count to a row of its database instead.
     */
    public void recordLogEventDropped(int count, LogEventDropped.Reason reason, String logSource) {
        dropped.merge(logSource + "/" + reason, count, Integer::sum);
    }

    /** The encoding of payloads stored without one. */
    public static final Encoding PROTOBUF_ENCODING = Encoding.of("proto");

    private android.database.sqlite.SQLiteDatabase db;

    public SQLiteEventStore(Clock wallClock, android.database.sqlite.SQLiteDatabase db) {
        this(wallClock);
        this.db = db;
    }

    public android.database.sqlite.SQLiteDatabase getDb() {
        return db;
    }

    /** Applies function to cursor, then closes it. */
    public static <T> T tryWithCursor(android.database.Cursor cursor, Function<android.database.Cursor, T> function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
