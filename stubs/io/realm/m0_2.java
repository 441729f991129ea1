// Stands in for Realm Java's Realm under its obfuscated name (see Realm.java).
package io.realm;

public class m0_2 extends Realm {
    /** Realm.Transaction */
    public interface a_2 {
        void a(m0_2 realm);
    }

    /** Obfuscated executeTransaction. */
    public void executeTransaction(a_2 transaction) {
        beginTransaction();
        transaction.a(this);
        commitTransaction();
    }
}
