// Stands in for Glide 3's VideoBitmapDecoder under its obfuscated name h0.p_2 (a video's frame as a bitmap).
package h0;

public final class p_2 {
}
