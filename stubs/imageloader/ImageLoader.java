// Stands in for an image loading library under the renamed name imageloader.ImageLoader; hands on to Glide 4.
package imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public final class ImageLoader {
    private final RequestManager glide;

    private ImageLoader(RequestManager glide) {
        this.glide = glide;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    public Request loadUrl(String url) {
        return new Request(glide.load(url));
    }

    public Request loadResource(int resId) {
        return new Request(glide.load(resId));
    }

    /** One load: an optional placeholder shown until the image is there. */
    public static final class Request {
        private RequestBuilder<Drawable> builder;
        public Drawable placeholder;

        Request(RequestBuilder<Drawable> builder) {
            this.builder = builder;
        }

        /** Applies the placeholder set so far. */
        public Request prepare() {
            if (placeholder != null) {
                builder = builder.placeholder(placeholder);
            }
            return this;
        }

        public void into(ImageView view) {
            builder.into(view);
        }
    }
}
