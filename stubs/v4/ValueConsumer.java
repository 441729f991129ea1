// Stands in for a renamed library callback (java.util.function.Consumer-like) under the name the app's merged classes use.
package v4;

public interface ValueConsumer {
    void accept(Object value);
}
