/*
 * Runs one of two jobs chosen by kind. Kind 0 reports a DRM session acquisition to a listener,
 * using the dispatcher's window index and media period id, and code as the session state. Any
 * other kind passes the service, the ApiException and code to SyncService.handleApiException.
 */
package app.tasks2;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.belrito.base.service.SyncService;

import io.swagger.client.ApiException;

public final class RetryRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final int code;

    /**
     * Kind 0 expects an EventDispatcher and a DrmSessionEventListener; other kinds expect a
     * SyncService and an ApiException.
     */
    public RetryRunnable(Object target, Object argument, int code, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.code = code;
    }

    @Override public final void run() {
        switch (this.kind) {
            case 0 -> {
                var dispatcher = (DrmSessionEventListener.EventDispatcher) this.target;
                var eventListener = (DrmSessionEventListener) this.argument;
                // The acquired event without a state is always delivered before the one that carries the state in code.
                eventListener.onDrmSessionAcquired(dispatcher.windowIndex, dispatcher.mediaPeriodId);
                eventListener.onDrmSessionAcquired(dispatcher.windowIndex, dispatcher.mediaPeriodId, this.code);
            }
            // The static handler receives the service instance as its first argument, together
            // with the exception and code.
            default ->
                    SyncService.handleApiException((SyncService) this.target, (ApiException) this.argument, this.code);
        }
    }
}
