package com.belrito.base.activity;

import com.belrito.base.util.FilterCallback2;

/** Told whether the category of handle was loaded; opens it from the page's screen. */
public class CategoryFetchCallback implements FilterCallback2 {
    public final DetailTabDescriptionActivity activity;
    public final String handle;

    public CategoryFetchCallback(DetailTabDescriptionActivity activity, String handle) {
        this.activity = activity;
        this.handle = handle;
    }

    @Override
    public void onComplete(boolean success) {
        // Completion may come on a background thread; navigation runs on the UI thread with the
        // outcome and the handle.
        activity.runOnUiThread(new CategoryNavRunnable(activity, success, handle));
    }
}
