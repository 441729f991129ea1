package requesttags;

/** The tag of the Rebuy requests on the shared queue, so older ones can be cancelled. */
public final class RebuyRequestTag {
    /**
     * Volley matches tags by reference, so cancelling must pass this same constant.
     */
    public static final String TAG = "rebuy";
}
