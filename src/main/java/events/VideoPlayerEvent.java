package events;

/** Posted by a gallery video's full-screen button: the media and where it stopped. */
public class VideoPlayerEvent extends PlayLoadMediaActivityEvent {
    /**
     * transient, so serializing the event leaves the player view out.
     */
    public transient Object playerView;

    public VideoPlayerEvent(Object playerView) {
        this.playerView = playerView;
    }
}
