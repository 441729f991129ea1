/*
 * Handles taps with three actions. Action 0 shares the checkout web view's current URL as plain
 * text through the system chooser. Action 1 opens the page fragment's current URL in an external
 * viewer. Any other action seeks an ExoPlayer back to the start.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrito.base.fragment.CommonPageFragment;

import java.util.Objects;

public final class MultiActionClickListener3 implements View.OnClickListener {
    public final int action;
    public final Object target;

    public MultiActionClickListener3(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                CommonWebCheckoutActivity commonWebCheckoutActivity = (CommonWebCheckoutActivity) this.target;
                Objects.requireNonNull(commonWebCheckoutActivity);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, commonWebCheckoutActivity.webView.getUrl());
                // createChooser always shows the app picker instead of going straight to a
                // remembered default.
                commonWebCheckoutActivity.startActivity(Intent.createChooser(intent, "Sharing Options"));
                break;
            }
            case 1: {
                CommonPageFragment commonPageFragment = (CommonPageFragment) this.target;
                Objects.requireNonNull(commonPageFragment);
                try {
                    // Any exception from parsing or launching, such as having no activity that can
                    // handle the URL, is swallowed, so the tap does nothing instead of crashing.
                    commonPageFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(commonPageFragment.webView.getUrl())));
                    break;
                } catch (Exception e) {
                    return;
                }
            }
            default: {
                com.google.android.exoplayer2.ExoPlayer player = (com.google.android.exoplayer2.ExoPlayer) this.target;
                // Seeking to 0 milliseconds restarts the current media item.
                player.seekTo(0L);
                break;
            }
        }
    }
}
