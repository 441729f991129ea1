// Stands in for a Google datatransport lambda (SQLiteEventStore's payload reader): it reads the "bytes" column
// of every row of a cursor and joins them into one payload.
package x2;

import android.database.Cursor;

import java.io.ByteArrayOutputStream;

public final class PayloadReader implements g3.SQLiteEventStore.Function<Cursor, byte[]> {
    public static final PayloadReader INSTANCE = new PayloadReader();

    @Override
    public byte[] apply(Cursor cursor) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        while (cursor.moveToNext()) {
            byte[] chunk = cursor.getBlob(0);
            bytes.write(chunk, 0, chunk.length);
        }
        return bytes.toByteArray();
    }
}
