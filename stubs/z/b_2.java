// Stands in for Glide 3's DiskCacheStrategy under its obfuscated name z.b_2, handing on to Glide's.
package z;

public final class b_2 {
    public static final b_2 ALL = new b_2(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);

    public final com.bumptech.glide.load.engine.DiskCacheStrategy strategy;

    private b_2(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
