// Stands in for Realm Java's RealmList under its obfuscated name (see Realm.java).
package io.realm;

public class w0_2<E> extends RealmList<E> {
}
