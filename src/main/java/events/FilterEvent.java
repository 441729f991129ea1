package events;

/** A search text that found nothing. */
public class FilterEvent {
    /**
     * A public field with no constructor, so it stays null until set.
     */
    public String filter;
}
