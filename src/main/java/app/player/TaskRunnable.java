package app.player;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.i_2;
import com.google.android.exoplayer2.util.Assertions;
import com.belrito.base.service.ResultCallback;

import java.util.Arrays;
import java.util.List;

public final class TaskRunnable implements Runnable {
    public final int variant;
    public final Object target;
    public final Object payload;

    public TaskRunnable(Object target, Object payload, int variant) {
        this.variant = variant;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Variant 0 applies a playback-info update. Variant 1 forwards a drm entry's two fields to d0.
     * Any other value reports failure to a ResultCallback.
     */
    @Override
    public final void run() {
        boolean positionChanged = true;
        switch (this.variant) {
            case 0:
                i_2 player = (i_2) this.target;
                com.google.android.exoplayer2.k_2.d_2 update = (com.google.android.exoplayer2.k_2.d_2) this.payload;
                // player.w is reduced by update.c. The state is applied only when w reaches 0;
                // earlier updates only fold their flags into x, y and z.
                int pending = player.w -= update.c;
                if (update.d) {
                    player.x = update.e;
                    player.y = true;
                }
                if (update.f) {
                    player.z = update.g;
                }
                if (pending == 0) {
                    Timeline timeline = update.b.offsetMs;
                    // A change from a non-empty to an empty timeline resets F to -1 and G to 0.
                    if (!player.E.offsetMs.isEmpty() && timeline.isEmpty()) {
                        player.F = -1;
                        player.G = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        // A non-empty timeline must be a CombinedTimeline, or this throws
                        // ClassCastException. Its child count must equal the size of player.l,
                        // which Assertions.checkState checks.
                        List<Timeline> timelines = Arrays.asList(((CombinedTimeline) timeline).timelines);
                        Assertions.checkState(timelines.size() == player.l.size());
                        for (int index = 0; index < timelines.size(); index++) {
                            player.l.get(index).b = timelines.get(index);
                        }
                    }
                    // Stays -9223372036854775807 unless a position change is found below.
                    long position = -9223372036854775807L;
                    if (player.y) {
                        // The same period id with a new position equal to the old sampleWriteIndex
                        // counts as no change.
                        if (update.b.typeFaceMap.equals(player.E.typeFaceMap) && update.b.getPosition == player.E.sampleWriteIndex) {
                            positionChanged = false;
                        }
                        if (positionChanged) {
                            // j0 is used only for a non-empty timeline and a period id whose a()
                            // (isAd) is false; otherwise the raw position is taken.
                            if (!timeline.isEmpty() && !update.b.typeFaceMap.isAd()) {
                                PlaybackState playbackState = update.b;
                                position = player.j0(timeline, playbackState.typeFaceMap, playbackState.getPosition);
                            } else {
                                position = update.b.getPosition;
                            }
                        }
                    } else {
                        positionChanged = false;
                    }
                    // Cleared before o0 so this batch's flag does not carry into the next one.
                    player.y = false;
                    player.o0(update.b, 1, player.z, false, positionChanged, player.x, position, -1);
                    return;
                }
                return;
            case 1:
                com.google.android.exoplayer2.drm.b_2.a_2 entry = (com.google.android.exoplayer2.drm.b_2.a_2) this.target;
                ((com.google.android.exoplayer2.drm.b_2) this.payload).d0(entry.a, entry.b);
                return;
            default:
                ((ResultCallback) this.target).onResult(false, ((com.shopify.buy3.GraphCallResult.Failure) this.payload).error);
                return;
        }
    }
}
