// Stand-in for an SDK request queue (renamed): the callback a finished request's result goes to.
package app.tasks;

public final class RequestQueue {
    public interface Callback {
        void onResult(RequestResult result);

        default void onStart() {
        }
    }
}
