// Stands in for Glide's RequestBuilder under the renamed name imaging.ImageRequest.
package imaging;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;

import imagingoptions.LoadOptions;
import imagingstrategy.CacheScope;

public final class ImageRequest {
    private final RequestBuilder<Drawable> builder;
    private LoadOptions options;
    public CacheScope cacheScope;

    ImageRequest(RequestBuilder<Drawable> builder) {
        this.builder = builder;
    }

    public ImageRequest apply(LoadOptions options) {
        this.options = options;
        return this;
    }

    /** Applies the options and the disk cache strategy, then starts the Glide load. */
    public void into(ImageView view) {
        RequestBuilder<Drawable> b = builder;
        if (options != null) b = b.apply(options.options);
        if (cacheScope != null) b = b.diskCacheStrategy(cacheScope.strategy);
        b.into(view);
    }
}
