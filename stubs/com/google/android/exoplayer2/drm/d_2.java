// Stands in for ExoPlayer's DefaultDrmSessionManager.PreacquiredSessionReference (private in the served
// library) under the renamed name app.tasks2.ActionRunnable kind 0 releases: a pre-acquired DRM session,
// its event dispatcher, and the set of references of its manager.
package com.google.android.exoplayer2.drm;

import android.os.Looper;

import com.google.android.exoplayer2.Format;

import java.util.HashSet;
import java.util.Set;

public class d_2 {
    /** Released. */
    public boolean i;
    /** The pre-acquired session, or null. */
    public Session h;
    /** The event dispatcher the session is released with. */
    public Object a;
    /** The manager that holds this reference. */
    public final Manager this$0;

    public d_2(Manager manager, Session session, Object eventDispatcher) {
        this$0 = manager;
        h = session;
        a = eventDispatcher;
        manager.n.add(this);
    }

    public interface Session {
        /** Releases the session. */
        void b(Object eventDispatcher);
    }

    public static class Manager {
        /** The pre-acquired session references. */
        public final Set<d_2> n = new HashSet<>();
        /** How many times the manager was prepared and not yet released. */
        public int p;
        /** The playback looper, once a player has set it. */
        public Looper t;

        /** Acquires a session for the format; a device DRM is not run here, so its release does nothing. */
        public Session d(Looper looper, Object eventDispatcher, Format format, boolean shouldReleasePreacquiredSessions) {
            return released -> {
            };
        }
    }
}
