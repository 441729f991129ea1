// Stands in for Glide (Glide.with(..) and its RequestManager) under the renamed name t.ImageLoader.
package t;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class ImageLoader {
    private final RequestManager glide;

    private ImageLoader(RequestManager glide) {
        this.glide = glide;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    public ImageRequest loadUrl(String url) {
        return new ImageRequest(glide.load(url));
    }

    public ImageRequest loadResource(int resId) {
        return new ImageRequest(glide.load(resId));
    }
}
