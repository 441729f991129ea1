// Stands in for Glide 3's FileToStreamDecoder under its obfuscated name j0.c_2 (a cached file read as a stream).
package j0;

public final class c_2<T> {
    public final h0.n_2 streamDecoder;

    public c_2(h0.n_2 streamDecoder) {
        this.streamDecoder = streamDecoder;
    }
}
