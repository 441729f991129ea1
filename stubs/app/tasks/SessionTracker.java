// Stand-in for an analytics SDK's session tracker (renamed): counts the hits it is sent; nothing goes out.
package app.tasks;

public class SessionTracker {
    public int hits;

    public static void sendHit(SessionTracker tracker) {
        tracker.hits++;
    }
}
