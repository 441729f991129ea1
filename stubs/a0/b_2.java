// Stands in for Glide 3's BitmapPool under its obfuscated name a0.b_2, over Glide's BitmapPool.
package a0;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class b_2 {
    public final BitmapPool pool;

    public b_2(BitmapPool pool) {
        this.pool = pool;
    }
}
