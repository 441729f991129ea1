// Stands in for a Google datatransport lambda under its renamed name x2.c_2: a reads the "bytes" column of every
// row of a cursor and joins them into one payload.
package x2;

import android.database.Cursor;

import java.io.ByteArrayOutputStream;

public final class c_2 implements g3.b0_2.b_2<Cursor, byte[]> {
    public static final c_2 a = new c_2();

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
