// Stands in for ExoPlayer's PlaybackParameters under its renamed name (the served class is final): a Bundleable
// holding the served PlaybackParameters of a speed and pitch; j is the default.
package com.google.android.exoplayer2;

import android.os.Bundle;

public final class t_2 implements f_2 {
    public static final t_2 j = new t_2(1f, 1f);
    public final PlaybackParameters parameters;

    public t_2(float speed, float pitch) {
        parameters = new PlaybackParameters(speed, pitch);
    }

    @Override
    public Bundle toBundle() {
        return parameters.toBundle();
    }
}
