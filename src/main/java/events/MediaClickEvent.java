package events;

/** A gallery media other than an external video was tapped. */
public class MediaClickEvent {
    public com.belrito.base.model.Media media;
    /**
     * Zero unless the poster sets it.
     */
    public long startPosition;
}
