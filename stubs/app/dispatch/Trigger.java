// Stand-in for a Facebook SDK type (renamed) whose listener is told once the app's settings are
// fetched; the stand-in SDK fetches none, so nothing here calls it.
package app.dispatch;

public final class Trigger {
    public interface Listener {
        void reportIfEnabled();
    }
}
