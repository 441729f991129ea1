/*
 * Handles a tap on one media item in the product detail pager. An item whose media type is exactly
 * "EXTERNAL_VIDEO" opens ExternalVideoActivity with the item's URL. Any other item, including one
 * with a null type, is posted on the default EventBus as a MediaClickEvent with start position 0,
 * so a subscriber can show it from the beginning.
 */
package app.actions2;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.ExternalVideoActivity;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;

import events.MediaClickEvent;
import org.greenrobot.eventbus.EventBus;

public final class MediaItemClickListener implements View.OnClickListener {
    public final ProductDetailImagePagerAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        // The null check comes first so equals is never called on null, and the comparison is
        // case-sensitive.
        if (adapter.product.getMediaList().get(position).getMediaType() != null && adapter.product.getMediaList().get(position).getMediaType().equals("EXTERNAL_VIDEO")) {
            Intent intent = new Intent(adapter.context, ExternalVideoActivity.class);
            intent.putExtra("url", adapter.product.getMediaList().get(position).getUrl());
            adapter.context.startActivity(intent);
        } else {
            MediaClickEvent event = new MediaClickEvent();
            event.media = adapter.product.getMediaList().get(position);
            event.startPosition = 0L;
            EventBus.getDefault().post(event);
        }

    }

    public MediaItemClickListener(ProductDetailImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
