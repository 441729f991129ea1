// Stands in for Realm Java (io.realm), whose native store does not run here: one in-memory
// database per process, holding the objects that the app copies into it.
package io.realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Realm DEFAULT = new Realm();
    final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private boolean inTransaction;

    public static Realm getDefaultInstance() {
        return DEFAULT;
    }

    public void close() {
    }

    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    /** Ends the transaction; the stand-in keeps no undo log, so its writes stay. */
    public void cancelTransaction() {
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    /** A unit of work run in a transaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    public synchronized <E> E copyToRealm(E object) {
        // Stores and returns this same object without checking for a transaction; Realm returns a
        // managed copy and throws outside a transaction.
        table(object.getClass()).add(object);
        return object;
    }

    /** An object already stored is kept once. */
    public synchronized <E> E copyToRealmOrUpdate(E object) {
        List<Object> table = table(object.getClass());
        if (!table.contains(object)) {
            table.add(object);
        }
        return object;
    }

    public synchronized void delete(Class<?> type) {
        for (Object object : table(type)) {
            if (object instanceof RealmObject) {
                ((RealmObject) object).deleted = true;
            }
        }
        table(type).clear();
    }

    public synchronized void deleteAll() {
        for (Class<?> type : new ArrayList<>(tables.keySet())) {
            delete(type);
        }
    }

    public <E> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(this, type);
    }

    synchronized List<Object> table(Class<?> type) {
        return tables.computeIfAbsent(type, t -> new ArrayList<>());
    }
}
