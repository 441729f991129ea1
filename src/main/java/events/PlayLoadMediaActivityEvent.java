package events;

/** Asks the product page to play a media full screen from a position. */
public class PlayLoadMediaActivityEvent {
    public com.belrito.base.model.Media media;
    /**
     * Zero unless the poster sets it.
     */
    public long position;
}
