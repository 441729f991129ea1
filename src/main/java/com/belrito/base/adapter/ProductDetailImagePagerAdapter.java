/*
 * Builds one page per Media item of the product for a ViewPager, each inflated from
 * item_product_detail_media, with its picture loaded by Glide. The media type picks the wiring:
 * VIDEO pages get a new ExoPlayer attached to the PlayerView plus listeners on the preview and the
 * player, while EXTERNAL_VIDEO, MODEL_3D and all other types get one click listener on the image
 * that takes the page position. Each player created is kept in players so pausePlayers can pause
 * all of them together.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import app.actions2.ArViewClickListener;
import app.actions2.MediaClickListener;
import app.actions2.MediaItemClickListener;
import app.actions2.PhotoClickListener;
import app.actions2.PlayerStateListener;
import app.actions2.VideoItemClickListener;

import com.belrito.R;
import com.belrito.base.model.CartItem;
import com.belrito.base.model.Media;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The product page's gallery: a photo opens full screen, a video plays inline (its full-screen
 * button posts where it stopped), an external video opens its page, a 3D model opens in AR.
 */
public class ProductDetailImagePagerAdapter extends PagerAdapter {
    public final Activity activity;
    public final Context context;
    public final CartItem product;
    public final List<Media> mediaList;
    public final List<ExoPlayer> players = new ArrayList<>();

    public ProductDetailImagePagerAdapter(Activity activity, CartItem product) {
        this.activity = activity;
        this.context = activity;
        this.product = product;
        // Read for the page count and each page, so it must be non-null.
        this.mediaList = product.getMediaList();
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout page = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_product_detail_media, container, false);
        ImageView imageView = page.findViewById(R.id.product_image);
        Media media = mediaList.get(position);
        // A missing type is treated as an image and takes the photo path at the end.
        String type = media.getMediaType() == null ? "IMAGE" : media.getMediaType();
        // Images load their own URL and other types load their preview image; nothing is loaded
        // when that value is null.
        String image = type.equals("IMAGE") ? media.getUrl() : media.getPreviewImage();
        if (image != null) {
            Glide.with(context).load(image).into(imageView);
        }
        if (type.equals("VIDEO")) {
            PlayerView playerView = page.findViewById(R.id.video_player);
            ExoPlayer player = new ExoPlayer.Builder(context).build();
            player.setMediaItem(MediaItem.fromUri(Uri.parse(media.getUrl())));
            players.add(player);
            playerView.setPlayer(player);
            player.addListener(new PlayerStateListener(this, imageView, page.findViewById(R.id.videoContainer), imageView, playerView));
            imageView.setOnClickListener(new VideoItemClickListener(this, media, player));
            playerView.setOnClickListener(new MediaClickListener(playerView, media, player));
        } else if (type.equals("EXTERNAL_VIDEO")) {
            imageView.setOnClickListener(new MediaItemClickListener(this, position));
        } else if (type.equals("MODEL_3D")) {
            imageView.setOnClickListener(new ArViewClickListener(this, position));
        } else {
            imageView.setOnClickListener(new PhotoClickListener(this, position));
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Pauses every player created by instantiateItem so far, whichever page is showing.
     */
    public void pausePlayers() {
        for (ExoPlayer player : players) {
            player.pause();
        }
    }
}
