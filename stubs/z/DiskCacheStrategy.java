// Stands in for Glide 3's DiskCacheStrategy under the obfuscated name z.DiskCacheStrategy (SOURCE = Glide 4's DATA).
package z;

public final class DiskCacheStrategy {
    public static final DiskCacheStrategy SOURCE =
            new DiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA);

    public final com.bumptech.glide.load.engine.DiskCacheStrategy strategy;

    private DiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
