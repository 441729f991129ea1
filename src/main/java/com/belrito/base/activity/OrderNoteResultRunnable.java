/*
 * Holds a save outcome and acts only when it is a success; on failure the note screen stays open
 * and no result is set.
 */
package com.belrito.base.activity;

import android.app.Activity;

/** Once the order note is saved, its screen closes with an OK result. */
public final class OrderNoteResultRunnable implements Runnable {
    public final Object target;
    public final boolean success;
    public final Object[] results;

    public OrderNoteResultRunnable(Object target, boolean success, Object[] results) {
        this.target = target;
        this.success = success;
        this.results = results;
    }

    @Override
    public void run() {
        if (success) {
            CommonOrderNoteActivity activity = (CommonOrderNoteActivity) target;
            // The result is set before finish so that the calling screen receives OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
