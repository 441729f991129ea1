package app.actions2;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.ExternalVideoActivity;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.model.Media;

import events.MediaClickEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Handles a tap on a product media page. External videos open in ExternalVideoActivity; every
 * other media type is posted as a MediaClickEvent.
 */
public final class MediaItemClickListener implements View.OnClickListener {
    public final ProductDetailImagePagerAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        ProductDetailImagePagerAdapter adapter6 = adapter;
        int position6 = position;
        // The media type is null-checked before the string compare, so media without a type takes
        // the event branch. position must be a valid index into the product's media list.
        if (((Media)adapter6.product.getMediaList().get(position6)).getMediaType() != null && ((Media)adapter6.product.getMediaList().get(position6)).getMediaType().equals("EXTERNAL_VIDEO")) {
            Intent intent = new Intent(adapter6.context, ExternalVideoActivity.class);
            intent.putExtra("url", ((Media)adapter6.product.getMediaList().get(position6)).getUrl());
            adapter6.context.startActivity(intent);
        } else {
            MediaClickEvent event = new MediaClickEvent();
            event.media = (Media)adapter6.product.getMediaList().get(position6);
            // The event always asks for playback from the start.
            event.startPosition = 0L;
            EventBus.getDefault().post(event);
        }

    }

    public MediaItemClickListener(ProductDetailImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
