// Stands in for Glide 3's ImageVideoBitmapDecoder under its obfuscated name h0.k_2: stream or file decoder.
package h0;

public final class k_2 {
    public final n_2 streamDecoder;
    public final g_2 fileDescriptorDecoder;

    public k_2(n_2 streamDecoder, g_2 fileDescriptorDecoder) {
        this.streamDecoder = streamDecoder;
        this.fileDescriptorDecoder = fileDescriptorDecoder;
    }
}
