// Stands in for Realm Java's RealmObject (see Realm.java): the base of the stored models.
package io.realm;

public abstract class RealmObject {
    transient boolean deleted;

    public static boolean isValid(Object object) {
        return object != null && !(object instanceof RealmObject && ((RealmObject) object).deleted);
    }

    /** Removes this object from the store. */
    public final void deleteFromRealm() {
        // Realm throws outside a transaction; this stub does not check.
        Realm realm = Realm.getDefaultInstance();
        synchronized (realm) {
            realm.table(getClass()).remove(this);
        }
        deleted = true;
    }
}
