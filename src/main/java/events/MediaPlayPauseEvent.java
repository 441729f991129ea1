package events;

/** Asks the product gallery to show the media with this URL. */
public class MediaPlayPauseEvent {
    /**
     * Mutable, so a receiver could change the URL later receivers see.
     */
    public String url;

    public MediaPlayPauseEvent(String url) {
        this.url = url;
    }
}
