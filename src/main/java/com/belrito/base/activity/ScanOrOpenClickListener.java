/*
 * Handles taps with three actions. Action 0 starts a barcode scan from the preview login screen,
 * and action 1 opens the checkout web view's current URL in an external viewer. Any other action
 * rewinds an ExoPlayer by ten seconds.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.zxing.integration.android.IntentIntegrator;

import java.util.Objects;

public final class ScanOrOpenClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ScanOrOpenClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                CommonPreviewLoginActivity commonPreviewLoginActivity = (CommonPreviewLoginActivity) this.target;
                Objects.requireNonNull(commonPreviewLoginActivity);
                IntentIntegrator integrator = new IntentIntegrator(commonPreviewLoginActivity);
                // Uses the portrait capture screen with orientation left unlocked;
                // IntentIntegrator delivers the scan result to the login activity's
                // onActivityResult.
                integrator.setCaptureActivity(CaptureActivityPortrait.class);
                integrator.setOrientationLocked(false);
                integrator.initiateScan();
                break;
            }
            case 1: {
                CommonWebCheckoutActivity commonWebCheckoutActivity = (CommonWebCheckoutActivity) this.target;
                Objects.requireNonNull(commonWebCheckoutActivity);
                try {
                    commonWebCheckoutActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(commonWebCheckoutActivity.webView.getUrl())));
                    break;
                } catch (Exception e) {
                    return;
                }
            }
            default: {
                com.google.android.exoplayer2.ExoPlayer player = (com.google.android.exoplayer2.ExoPlayer) this.target;
                // Subtracts 10000 ms from the current position: at 4000 ms this requests -6000 ms,
                // and no bounds are applied here.
                player.seekTo(player.getCurrentPosition() - 10000L);
                break;
            }
        }
    }
}
