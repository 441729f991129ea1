package completion;

/** Told that a piece of work has finished, with its result or its error. */
public interface CompletionHandler {
    /**
     * Both arguments are untyped; each receiver casts them as it expects.
     */
    void complete(Object result, Object error);
}
