// Stands in for Glide 3's StreamBitmapDecoder under its obfuscated name h0.n_2: how a stream is decoded.
package h0;

public class n_2 {
    public final com.bumptech.glide.load.resource.bitmap.a_2 downsampler;
    public final a0.b_2 bitmapPool;
    public final x.a_2 decodeFormat;

    public n_2(com.bumptech.glide.load.resource.bitmap.a_2 downsampler, a0.b_2 bitmapPool, x.a_2 decodeFormat) {
        this.downsampler = downsampler;
        this.bitmapPool = bitmapPool;
        this.decodeFormat = decodeFormat;
    }
}
