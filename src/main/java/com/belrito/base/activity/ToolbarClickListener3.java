/*
 * Handles toolbar taps with four actions. Action 0 closes the order creation screen. Action 1
 * opens another preview web view for creating a push notification and waits for its result under
 * request code 1. Action 2 presses back in the web checkout, and any other action shares the page
 * fragment's current URL as plain text.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.view.View;

import com.belrito.base.fragment.CommonPageFragment;

import java.util.Objects;

public final class ToolbarClickListener3 implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ToolbarClickListener3(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                ((CommonCreateOrderActivity) this.target).finish();
                break;
            }
            case 1: {
                CommonPreviewWebViewActivity commonPreviewWebViewActivity = (CommonPreviewWebViewActivity) this.target;
                Objects.requireNonNull(commonPreviewWebViewActivity);
                Intent intent = new Intent(commonPreviewWebViewActivity, CommonPreviewWebViewActivity.class);
                // Uses the same "from" key that LoginResultRunnable forwards when it opens this
                // activity.
                intent.putExtra("from", "create_push_notification");
                // Request code 1 is the value this activity's onActivityResult receives for this
                // launch.
                commonPreviewWebViewActivity.startActivityForResult(intent, 1);
                break;
            }
            case 2: {
                ((CommonWebCheckoutActivity) this.target).onBackPressed();
                break;
            }
            default: {
                CommonPageFragment commonPageFragment = (CommonPageFragment) this.target;
                Objects.requireNonNull(commonPageFragment);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String url = commonPageFragment.webView.getUrl();
                // The share intent carries a fixed subject next to the URL text.
                intent.putExtra(Intent.EXTRA_SUBJECT, "subject here");
                intent.putExtra(Intent.EXTRA_TEXT, url);
                commonPageFragment.startActivity(Intent.createChooser(intent, "Sharing Options"));
                break;
            }
        }
    }
}
