// Stands in for ExoPlayer's DrmSession under a renamed name: the state of one DRM session.
package app.playback;

public class DrmSessionState {
    public int state;
}
