/*
 * Closes an alert and, when showBlog is set, opens the blog screen with the id and name taken from
 * blogInfo.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.content.Intent;

public final class BlogAlertRunnable implements Runnable {
    public final boolean showBlog;
    public final AlertDialog dialog;
    public final BelritoBaseActivity activity;
    public final Object[] blogInfo;

    public BlogAlertRunnable(BelritoBaseActivity activity, AlertDialog dialog, boolean showBlog, Object[] blogInfo) {
        this.activity = activity;
        this.dialog = dialog;
        this.showBlog = showBlog;
        this.blogInfo = blogInfo;
    }

    @Override
    public final void run() {
        // The dialog is dismissed first and on every path, so it closes even when no navigation
        // follows.
        dialog.dismiss();
        if (showBlog) {
            // blogInfo needs at least two elements, the id and then the name, both Strings. A
            // shorter or null array skips navigation silently.
            if (blogInfo != null && blogInfo.length > 1) {
                Intent blogIntent = new Intent(activity, CommonBlogActivity.class);
                blogIntent.putExtra("blogId", (String) blogInfo[0]);
                blogIntent.putExtra("blogName", (String) blogInfo[1]);
                activity.startActivity(blogIntent);
            }
        }
    }
}
