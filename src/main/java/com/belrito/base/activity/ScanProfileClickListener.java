/*
 * Click listener that opens the "your_profile" screen of its ScanActivity through the static
 * ScanActivity.openScreen helper.
 */
package com.belrito.base.activity;

import android.view.View;

public class ScanProfileClickListener implements View.OnClickListener {

    private final ScanActivity scanActivity;

    public ScanProfileClickListener(ScanActivity scanActivity) {
        this.scanActivity = scanActivity;
    }

    @Override
    public void onClick(View view) {
        ScanActivity.openScreen(this.scanActivity, "your_profile");
    }
}
