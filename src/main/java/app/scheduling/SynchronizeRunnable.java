/*
 * Performs one upload attempt for a transport context. It first cleans the event store under the
 * guard, then checks the network, and either reschedules through RescheduleTask or uploads via
 * logAndUpdateState. If the guard fails, the work scheduler takes over with a higher attempt
 * count, and the callback runs on every path.
 */
package app.scheduling;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.Objects;

public final class SynchronizeRunnable implements Runnable {
    public final Uploader uploader;
    public final TransportContext transportContext;
    public final int attemptNumber;
    public final Runnable callback;

    public SynchronizeRunnable(Uploader uploader, TransportContext transportContext, int attemptNumber, Runnable callback) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.attemptNumber = attemptNumber;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public void run() {
        Objects.requireNonNull(uploader);
        try {
            SynchronizationGuard guard = uploader.guard;
            EventStore eventStore = uploader.eventStore;
            Objects.requireNonNull(eventStore);
            // Cleanup comes before the connectivity check, so it also runs when the device is
            // offline.
            guard.runCriticalSection(new CallbackAdapterTask(eventStore));
            boolean connected = false;
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) uploader.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // A null NetworkInfo means there is no active network, and that counts as offline.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                connected = true;
            }
            if (!connected) {
                uploader.guard.runCriticalSection(new RescheduleTask(uploader, transportContext, attemptNumber));
            } else {
                uploader.logAndUpdateState(transportContext, attemptNumber);
            }
        } catch (SynchronizationException unused) {
            // When the guard cannot run, the attempt is handed back to the work scheduler with its
            // count raised, for example from 2 to 3.
            uploader.workScheduler.schedule(transportContext, attemptNumber + 1);
        } finally {
            // This runs even after an exception, so the caller is always told the attempt ended.
            callback.run();
        }
    }
}
