package klaviyo;

/** Properties of a Klaviyo event: where it came from. */
public class EventProperties {
    /**
     * Public, so toAttributes picks it up as the "source" property.
     */
    public final String source = "app";
}
