// Stands in for Glide's RequestOptions under the renamed name imagingoptions.LoadOptions.
package imagingoptions;

import com.bumptech.glide.request.RequestOptions;

public final class LoadOptions {
    public static final LoadOptions DEFAULT_OPTIONS = new LoadOptions(new RequestOptions());

    public final RequestOptions options;

    public LoadOptions(RequestOptions options) {
        this.options = options;
    }
}
