// Stands in for Realm Java's RealmList (see Realm.java): an ordered list of stored objects.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
