// Stands in for Glide 3's FileDescriptorBitmapDecoder under its obfuscated name h0.g_2.
package h0;

public final class g_2 {
    public final p_2 videoDecoder;
    public final a0.b_2 bitmapPool;
    public final x.a_2 decodeFormat;

    public g_2(p_2 videoDecoder, a0.b_2 bitmapPool, x.a_2 decodeFormat) {
        this.videoDecoder = videoDecoder;
        this.bitmapPool = bitmapPool;
        this.decodeFormat = decodeFormat;
    }
}
