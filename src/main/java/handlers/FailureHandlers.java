package handlers;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/** Failure listeners of background tasks. */
public final class FailureHandlers {
    /** Logs the failure; the screen stays as it was. */
    public static final OnFailureListener DEFAULT = e -> Log.w("FailureHandlers", "task failed", e);
}
