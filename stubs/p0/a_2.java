// Stands in for Glide 3's ChildLoadProvider under its obfuscated name p0.a_2: the decoders of a request
// (h = for the disk cache, i = for the source).
package p0;

public final class a_2 {
    public j0.c_2 h;
    public h0.k_2 i;
}
