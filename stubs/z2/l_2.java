// Stands in for Google datatransport's EncodedPayload under its renamed name z2.l_2: bytes and their encoding.
package z2;

public final class l_2 {
    public final w2.c_2 a;
    public final byte[] b;

    public l_2(w2.c_2 encoding, byte[] bytes) {
        this.a = encoding;
        this.b = bytes;
    }
}
