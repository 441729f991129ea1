package events;

/** A new title for the current screen. */
public class UpdateEvent {
    public final String title;

    public UpdateEvent(String title) {
        // Stored as given, with no check for null or empty text.
        this.title = title;
    }
}
