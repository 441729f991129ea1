/*
 * Routes a back-button tap to onBackPressed on one of three activities picked by the action code.
 * Code 0 targets the review-list creation screen, code 1 targets the preview web view, and any
 * other value targets the product customization screen.
 */
package com.belrito.base.activity;

import android.view.View;

public final class ActivityBackClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ActivityBackClickListener(BelritoBaseActivity target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                ((CommonCreateReviewListActivity) this.target).onBackPressed();
                break;
            }
            case 1: {
                ((CommonPreviewWebViewActivity) this.target).onBackPressed();
                break;
            }
            default: {
                ((CustomizeProductDetailActivity) this.target).onBackPressed();
                break;
            }
        }
    }
}
