/*
 * Starts a scan on the scan screen, passing push_notification as the source, when clicked.
 */
package com.belrito.base.activity;

import android.view.View;

public class PushNotificationClickListener implements View.OnClickListener {

    public final ScanActivity activity;

    public PushNotificationClickListener(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public void onClick(View v) {
        ScanActivity.startScan(activity, "push_notification");
    }
}
