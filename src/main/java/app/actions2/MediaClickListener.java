/*
 * Opens a video for playback elsewhere. The click pauses the inline player and posts a
 * VideoPlayerEvent with the media and the current playback position on the default EventBus, so a
 * subscriber can resume from that point.
 */
package app.actions2;

import android.view.View;

import com.google.android.exoplayer2.ui.PlayerView;
import com.belrito.base.model.Media;

import events.VideoPlayerEvent;
import org.greenrobot.eventbus.EventBus;

public final class MediaClickListener implements View.OnClickListener {
    public final Media media;

    public final com.google.android.exoplayer2.ExoPlayer player;

    public final PlayerView playerView;

    public MediaClickListener(PlayerView playerView, Media media, com.google.android.exoplayer2.ExoPlayer player) {
        this.playerView = playerView;
        this.media = media;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        VideoPlayerEvent event = new VideoPlayerEvent(playerView);
        event.media = media;
        player.pause();
        // The position is read after pause(), so it matches the frame where playback stopped.
        event.position = player.getCurrentPosition();
        EventBus.getDefault().post(event);
    }
}
