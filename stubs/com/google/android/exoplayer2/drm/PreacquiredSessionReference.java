// Stands in for ExoPlayer's DefaultDrmSessionManager.PreacquiredSessionReference (private in the served
// library), which app.tasks2.ActionRunnable kind 0 releases: a pre-acquired DRM session, its event
// dispatcher, and the set of references of its manager.
package com.google.android.exoplayer2.drm;

import android.os.Looper;

import com.google.android.exoplayer2.Format;

import java.util.HashSet;
import java.util.Set;

public class PreacquiredSessionReference {
    public boolean isReleased;
    /** The pre-acquired session, or null. */
    public Session session;
    /** The event dispatcher the session is released with. */
    public DrmSessionEventListener.EventDispatcher eventDispatcher;
    /** The manager that holds this reference. */
    public final Manager manager;

    public PreacquiredSessionReference(Manager manager, Session session, DrmSessionEventListener.EventDispatcher eventDispatcher) {
        this.manager = manager;
        this.session = session;
        this.eventDispatcher = eventDispatcher;
        manager.preacquiredSessionReferences.add(this);
    }

    /** The DrmSession that a reference holds. */
    public interface Session {
        void release(DrmSessionEventListener.EventDispatcher eventDispatcher);
    }

    /** The DefaultDrmSessionManager that holds the references. */
    public static class Manager {
        public final Set<PreacquiredSessionReference> preacquiredSessionReferences = new HashSet<>();
        /** How many times the manager was prepared and not yet released. */
        public int prepareCallsCount;
        /** The playback looper, once a player has set it. */
        public Looper playbackLooper;

        /** Acquires a session for the format; a device DRM is not run here, so its release does nothing. */
        public Session acquireSession(Looper playbackLooper, DrmSessionEventListener.EventDispatcher eventDispatcher, Format format,
                boolean shouldReleasePreacquiredSessionsBeforeRetrying) {
            return released -> {
            };
        }
    }
}
