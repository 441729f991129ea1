package app.scheduling;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.util.Objects;

import persistence.EventStore;
import sync.SyncGuard;
import transport.BackendContext;

/**
 * One synchronization attempt. It cleans the store, then uploads if online or reschedules if
 * offline.
 */
public final class SynchronizeRunnable implements Runnable {
    public final Scheduler scheduler;
    public final BackendContext backendContext;
    public final int attemptNumber;
    public final Runnable callback;

    public SynchronizeRunnable(Scheduler scheduler, BackendContext backendContext, int i, Runnable runnable) {
        this.scheduler = scheduler;
        this.backendContext = backendContext;
        this.attemptNumber = i;
        this.callback = runnable;
    }

    @Override // java.lang.Runnable
    public void run() {
        Scheduler scheduler = this.scheduler;
        BackendContext backendContext = this.backendContext;
        int i = this.attemptNumber;
        Runnable runnable = this.callback;
        Objects.requireNonNull(scheduler);
        try {
            SyncGuard guard = scheduler.guard;
            EventStore eventStore = scheduler.eventStore;
            Objects.requireNonNull(eventStore);
            // Old events are cleaned up before deciding whether to upload.
            guard.runGuarded(new CallbackAdapterTask(eventStore));
            boolean connected = false;
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) scheduler.context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                connected = true;
            }
            // With no active connected network, the work is rescheduled at the same attempt number
            // rather than uploaded.
            if (!connected) {
                scheduler.guard.runGuarded(new RescheduleTask(scheduler, backendContext, i));
            } else {
                scheduler.upload(backendContext, i);
            }
        } catch (SynchronizationException unused) {
            // If guarded store access fails, the work is scheduled again with the attempt number
            // raised by one.
            scheduler.workScheduler.schedule(backendContext, i + 1);
        } finally {
            // The callback always runs, whether the attempt succeeded, was rescheduled or failed.
            runnable.run();
        }
    }
}
