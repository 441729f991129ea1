// Stand-in for ExoPlayer's VideoSize (renamed), the payload of a size-change event.
package video;

public class VideoDimensions {
}
