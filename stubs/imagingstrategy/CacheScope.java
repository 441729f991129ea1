// Stands in for Glide's DiskCacheStrategy under the renamed name imagingstrategy.CacheScope.
package imagingstrategy;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class CacheScope {
    public static final CacheScope ALL = new CacheScope(DiskCacheStrategy.ALL);

    public final DiskCacheStrategy strategy;

    private CacheScope(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
