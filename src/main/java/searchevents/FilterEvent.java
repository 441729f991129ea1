package searchevents;

/** A search text that found nothing, as the product list reads it. */
public class FilterEvent extends events.FilterEvent {
    /** The filters a search-filter service answered with the results (null for a text event). */
    public Object data;

    public FilterEvent() {
    }

    /**
     * The text is kept in the inherited filter field, and getText returns that same field.
     */
    public FilterEvent(String text) {
        filter = text;
    }

    public String getText() {
        return filter;
    }
}
