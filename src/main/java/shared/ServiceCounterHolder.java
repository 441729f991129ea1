package shared;

/** A value shared between callbacks and changed by them (here the recommendation URL being built). */
public final class ServiceCounterHolder<T> {
    public T value;
}
