// Stand-in for ExoPlayer's package-private MediaSourceInfoHolder (renamed): a child of
// app.player.CombinedTimeline, its uid and timeline.
package app.player;

import com.google.android.exoplayer2.Timeline;

public interface TimelineHolder {
    Object getUid();

    Timeline getTimeline();
}
