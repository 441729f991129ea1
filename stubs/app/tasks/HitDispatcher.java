// Stand-in for the Matomo SDK's dispatcher (renamed), which sends a tracker's hits: counts the hits it is sent;
// nothing goes out.
package app.tasks;

public class HitDispatcher {
    public int hits;

    public static void sendHit(HitDispatcher dispatcher) {
        dispatcher.hits++;
    }
}
