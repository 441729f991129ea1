// Stands in for Glide's request builder under the renamed name t.ImageRequest.
package t;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;

import r0.DiskCache;

public final class ImageRequest {
    private final RequestBuilder<Drawable> builder;
    private DiskCache options;
    public z.DiskCacheStrategy diskCacheStrategy;
    /** Drawable resource ids; 0 means none. */
    public int placeholderId;
    public int errorId;

    ImageRequest(RequestBuilder<Drawable> builder) {
        this.builder = builder;
    }

    public ImageRequest apply(DiskCache options) {
        this.options = options;
        return this;
    }

    /** Applies the options, placeholder, error image and disk cache strategy, then starts the Glide load. */
    public void into(ImageView view) {
        RequestBuilder<Drawable> b = builder;
        if (options != null) b = b.apply(options.options);
        if (placeholderId != 0) b = b.placeholder(placeholderId);
        if (errorId != 0) b = b.error(errorId);
        if (diskCacheStrategy != null) b = b.diskCacheStrategy(diskCacheStrategy.strategy);
        b.into(view);
    }
}
