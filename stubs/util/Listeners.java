// Stands in for ExoPlayer's ListenerSet under its renamed name util.Listeners: an event that a listener set sends
// to each of its listeners.
package util;

import com.google.android.exoplayer2.util.ListenerSet;

public final class Listeners {
    public interface Event extends ListenerSet.Event<Object> {
    }
}
