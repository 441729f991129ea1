// Stands in for Realm Java's RealmObject static helpers under their obfuscated names (see Realm.java).
package io.realm;

public final class b1_2 {
    /** Obfuscated RealmObject.isValid. */
    public static boolean Me(Object object) {
        return RealmObject.isValid(object);
    }
}
