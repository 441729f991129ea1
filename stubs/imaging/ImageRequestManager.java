// Stands in for Glide's RequestManager under the renamed name imaging.ImageRequestManager.
package imaging;

import com.bumptech.glide.RequestManager;

public final class ImageRequestManager extends ImageLoader {
    ImageRequestManager(RequestManager glide) {
        super(glide);
    }

    public ImageRequest load(String url) {
        return new ImageRequest(glide.load(url));
    }
}
