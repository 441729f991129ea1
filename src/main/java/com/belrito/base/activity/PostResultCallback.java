/*
 * Receives a request completion and posts the activity, progress dialog, success flag and data to
 * the main looper as a BlogAlertRunnable. Posting there keeps dialog and view work on the main
 * thread.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.belrito.base.service.RequestCallback;

import java.util.Objects;

public final class PostResultCallback implements RequestCallback {
    
    public final BelritoBaseActivity activity;
    public final AlertDialog progressDialog;
    
    public PostResultCallback(BelritoBaseActivity activity, AlertDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }
    
    @Override
    public final void onComplete(boolean success, Object[] data) {
        Objects.requireNonNull(activity);
        
        new Handler(Looper.getMainLooper()).post(new BlogAlertRunnable(activity, progressDialog, success, data));
    }
}
