// Stands in for Realm Java's stored-object row reference (see io.realm.Realm): its object key.
package storage;

public interface ObjectWithKey {
    long getObjectKey();
}
