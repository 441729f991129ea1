// Stands in for Glide 3's Downsampler under its obfuscated name (the strategy a bitmap is decoded at).
package com.bumptech.glide.load.resource.bitmap;

public final class a_2 {
    public final DownsampleStrategy strategy;

    public a_2(DownsampleStrategy strategy) {
        this.strategy = strategy;
    }
}
