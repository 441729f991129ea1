// Stands in for a Glide request-options object under the renamed name r0.DiskCache (DEFAULT = plain RequestOptions).
package r0;

import com.bumptech.glide.request.RequestOptions;

public final class DiskCache {
    public static final DiskCache DEFAULT = new DiskCache(new RequestOptions());

    public final RequestOptions options;

    private DiskCache(RequestOptions options) {
        this.options = options;
    }
}
