package app.player;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.ArrayList;

/**
 * The payload must be an ArrayList when this is used as a query writer and a PlaybackState when
 * used for a listener event.
 */
public final class PayloadWrapper implements ListenerSet.Event, t9.o_2.ia_2 {
    public final Object payload;

    public PayloadWrapper(Object obj) {
        this.payload = obj;
    }

    @Override
    public void d(t9.o_2.ha_2 query) {
        query.e((ArrayList) this.payload, ListQueryWriter.INSTANCE);
    }

    @Override
    public void invoke(Object obj) {
        PlaybackState ps = (PlaybackState) this.payload;
        ((Player.Listener) obj).onPlaybackSuppressionReasonChanged(ps.playbackSuppressionReason);
    }
}
