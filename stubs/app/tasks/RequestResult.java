// Stand-in for an SDK request's result (renamed), handed to a RequestQueue.Callback.
package app.tasks;

public class RequestResult {
}
