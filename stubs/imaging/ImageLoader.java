// Stands in for Glide (com.bumptech.glide.Glide) under the renamed name imaging.ImageLoader; hands on to Glide 4.
package imaging;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class ImageLoader {
    final RequestManager glide;

    ImageLoader(RequestManager glide) {
        this.glide = glide;
    }

    public static ImageRequestManager with(Context context) {
        return new ImageRequestManager(Glide.with(context));
    }

    /** Loads a drawable resource. */
    public ImageRequest load(int resId) {
        return new ImageRequest(glide.load(resId));
    }
}
