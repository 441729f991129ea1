// Stands in for Firebase Cloud Messaging's EnhancedIntentService (served only as 20.0.1, which lacks it: its
// messaging service runs on an internal base): a service that handles each intent it is started with, then stops
// once the task that handled it completes.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.dispatch.DispatchCallback;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public abstract class EnhancedIntentService extends Service {
    private int lastStartId;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lastStartId = startId;
        // Runs on the calling thread; Firebase runs it on a background executor.
        handleIntent(intent);
        Tasks.forResult(null).addOnCompleteListener(Runnable::run, new DispatchCallback(this, intent));
        return START_NOT_STICKY;
    }

    /** The task that handled intent completed: the service stops. */
    public static void finishTask(EnhancedIntentService service, Intent intent, Task<Object> task) {
        service.stopSelf(service.lastStartId);
    }

    public abstract void handleIntent(Intent intent);
}
