// Stands in for Realm Java's Row (see io.realm.Realm): a stored object's row, here only its object key.
package io.realm.internal;

public interface Row {
    long getObjectKey();
}
