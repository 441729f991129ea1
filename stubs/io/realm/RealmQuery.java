// Stands in for Realm Java's RealmQuery (see Realm.java): filters a table by field values.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> type;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    public RealmQuery<E> equalTo(String field, Object value) {
        fields.add(field);
        values.add(value);
        return this;
    }

    public E findFirst() {
        List<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    /**
     * Unlike Realm's live RealmResults, this gives a copied list that later writes leave
     * unchanged; a field name is checked only when a stored object is read, so querying an empty
     * table never raises an error.
     */
    public List<E> findAll() {
        List<E> result = new ArrayList<>();
        synchronized (realm) {
            for (Object object : realm.table(type)) {
                if (matches(object)) {
                    result.add(type.cast(object));
                }
            }
        }
        return result;
    }

    private boolean matches(Object object) {
        for (int i = 0; i < fields.size(); i++) {
            if (!Objects.equals(read(object, fields.get(i)), values.get(i))) {
                return false;
            }
        }
        return true;
    }

    private static Object read(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + object.getClass());
    }
}
