/*
 * Click listener that opens the "message" screen of its ScanActivity through the static
 * ScanActivity.openScreen helper.
 */
package com.belrito.base.activity;

import android.view.View;

public class ScanMessageClickListener implements View.OnClickListener {

    private final ScanActivity scanActivity;

    public ScanMessageClickListener(ScanActivity scanActivity) {
        this.scanActivity = scanActivity;
    }

    @Override
    public void onClick(View view) {
        ScanActivity.openScreen(this.scanActivity, "message");
    }
}
