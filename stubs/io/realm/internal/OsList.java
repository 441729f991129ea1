// Stands in for Realm Java's OsList (see io.realm.Realm): a list of stored object keys.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

public class OsList {
    public final List<Long> keys = new ArrayList<>();

    /** Appends an object key. */
    public void addRow(long key) {
        keys.add(key);
    }
}
