// Stands in for Glide 3's DecodeFormat under its obfuscated name x.a_2, handing on to Glide's DecodeFormat.
package x;

import com.bumptech.glide.load.DecodeFormat;

public enum a_2 {
    PREFER_ARGB_8888(DecodeFormat.PREFER_ARGB_8888);

    public final DecodeFormat format;

    a_2(DecodeFormat format) {
        this.format = format;
    }
}
