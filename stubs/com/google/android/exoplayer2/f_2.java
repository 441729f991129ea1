// Stands in for ExoPlayer's Bundleable under its obfuscated name, with its Creator as a_2.
package com.google.android.exoplayer2;

import android.os.Bundle;

public interface f_2 extends Bundleable {
    interface a_2 {
        Bundleable e(Bundle bundle);
    }
}
