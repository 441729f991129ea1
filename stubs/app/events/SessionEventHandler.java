// Stands in for a media SDK's DRM session listener (renamed, served by no registry) and its dispatcher.
package app.events;

import app.playback.DrmSessionState;

public interface SessionEventHandler {
    void onSessionState(DrmSessionState state);

    /** Hands a session's state on to its handler. */
    final class Dispatcher {
        public final SessionEventHandler handler;

        public Dispatcher(SessionEventHandler handler) {
            this.handler = handler;
        }
    }
}
