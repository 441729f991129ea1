package events;

/** A screen needs a signed-in customer to go on; source names what asked (e.g. "review"). */
public class LoginRequiredEvent {
    /**
     * Final and set once, at construction.
     */
    public final String source;

    public LoginRequiredEvent(String source) {
        this.source = source;
    }
}
