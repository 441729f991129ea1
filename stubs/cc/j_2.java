// Stand-in for kotlin-reflect's KMutableProperty1 (renamed): a property with a setter g().
package cc;

public interface j_2<T, V> {
    a_2<T, V> g();

    interface a_2<T, V> {
        void invoke(T receiver, V value);
    }
}
