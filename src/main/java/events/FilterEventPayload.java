package events;

/** Asks the search screen to search for filter instead. */
public class FilterEventPayload {
    /**
     * Set by the poster after construction; null until then.
     */
    public String filter;
}
