package network;

/** The tag of the basket's recommendation requests, so a new one cancels the ones still running. */
public final class RequestCancelTag {
    /**
     * Matched by identity. The class object gives a tag value no other code creates by accident.
     */
    public static final Object TAG = RequestCancelTag.class;
}
