package holders;

/** A value shared between callbacks and changed by them (a counter, a URL). */
public final class ServiceCounterHolder<T> {
    /**
     * Starts null until a callback sets it, so readers must handle null.
     */
    public T value;
}
