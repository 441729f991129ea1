// Stand-in for a Facebook SDK handler class (renamed) that app.dispatch.ActionRunnable kind 0 runs
// under its crash shield: the work it was given.
package app.dispatch;

public interface ActionHandler {
    void handle();
}
