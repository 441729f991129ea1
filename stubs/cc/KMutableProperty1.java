// Stand-in for Kotlin's KMutableProperty1 (the served one asks for all of a property's reflection): a property with a
// setter.
package cc;

public interface KMutableProperty1<T, V> {
    Setter<T, V> getSetter();

    interface Setter<T, V> {
        void invoke(T receiver, V value);
    }
}
