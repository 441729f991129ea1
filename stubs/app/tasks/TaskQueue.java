// Stand-in for an SDK task queue (renamed): a worker that processes the queued tasks when run.
package app.tasks;

public final class TaskQueue {
    public interface Worker {
        void process();
    }
}
