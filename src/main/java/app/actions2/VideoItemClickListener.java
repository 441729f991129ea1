/*
 * Handles a tap on a product video. An item whose media type is exactly "EXTERNAL_VIDEO" opens
 * ExternalVideoActivity with its URL. Any other item plays in the given ExoPlayer: the player is
 * prepared, a VideoPlayEvent is posted on the default EventBus, playback rewinds when at or past
 * the end, and play-when-ready is set to true.
 */
package app.actions2;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.ExternalVideoActivity;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.model.Media;

import events.VideoPlayEvent;
import org.greenrobot.eventbus.EventBus;

public class VideoItemClickListener implements View.OnClickListener {
    public final ProductDetailImagePagerAdapter adapter;
    public final Media media;
    public final com.google.android.exoplayer2.ExoPlayer player;

    public VideoItemClickListener(ProductDetailImagePagerAdapter adapter, Media media, com.google.android.exoplayer2.ExoPlayer player) {
        this.adapter = adapter;
        this.media = media;
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        if (media.getMediaType() != null && media.getMediaType().equals("EXTERNAL_VIDEO")) {
            Intent intent = new Intent(adapter.context, ExternalVideoActivity.class);
            intent.putExtra("url", media.getUrl());
            adapter.context.startActivity(intent);
        } else {
            player.prepare();
            EventBus.getDefault().post(new VideoPlayEvent());
            // A finished 30,000 ms video sits at position 30,000, which is not below the duration,
            // so it restarts from 0. While the duration is unknown, ExoPlayer returns a large
            // negative unset value, so this check is also true and the player seeks to 0.
            if (player.getDuration() <= player.getCurrentPosition()) {
                player.seekTo(0);
            }
            player.setPlayWhenReady(true);
        }
    }
}
