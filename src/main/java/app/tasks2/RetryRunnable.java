package app.tasks2;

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
                var dispatcher = (com.google.android.exoplayer2.drm.b_2.a_2) this.mediaDrm;
                var eventListener = (com.google.android.exoplayer2.drm.b_2) this.listener;
                var code = this.errorCode;
                // j0 is always delivered before u, which carries the code.
                eventListener.j0(dispatcher.a, dispatcher.b);
                eventListener.u(dispatcher.a, dispatcher.b, code);
            }
            default ->
                    SyncService.handleApiException((SyncService) this.mediaDrm, (ApiException) this.listener, this.errorCode);
        }
    }
}
