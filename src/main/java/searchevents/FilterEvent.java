package searchevents;

/** A search text that found nothing, as the product list reads it. */
public class FilterEvent extends events.FilterEvent {
    public FilterEvent(String text) {
        filter = text;
    }

    public String getText() {
        return filter;
    }
}
