package app.tasks2;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.belrito.base.service.SyncService;

import io.swagger.client.ApiException;

/**
 * kind 0 reports a DRM event pair to a listener; any other kind passes the exception and code to
 * SyncService.
 */
public final class RetryRunnable implements Runnable {
    public final int kind;
    public final Object mediaDrm;
    public final Object listener;
    public final int errorCode;

    public RetryRunnable(Object mediaDrm, Object listener, int code, int kind) {
        this.kind = kind;
        this.mediaDrm = mediaDrm;
        this.listener = listener;
        this.errorCode = code;
    }

    @Override public final void run() {
        switch (this.kind) {
            case 0 -> {
                var dispatcher = (DrmSessionEventListener.EventDispatcher) this.mediaDrm;
                var eventListener = (DrmSessionEventListener) this.listener;
                var code = this.errorCode;
                // The acquired event without a state is always delivered before the one that carries the code.
                eventListener.onDrmSessionAcquired(dispatcher.windowIndex, dispatcher.mediaPeriodId);
                eventListener.onDrmSessionAcquired(dispatcher.windowIndex, dispatcher.mediaPeriodId, code);
            }
            default ->
                    SyncService.handleApiException((SyncService) this.mediaDrm, (ApiException) this.listener, this.errorCode);
        }
    }
}
