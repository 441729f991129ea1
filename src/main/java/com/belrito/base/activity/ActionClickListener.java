/*
 * Routes a click to one of three actions chosen by kind, and casts target to the type that action
 * expects. A kind paired with the wrong target type throws ClassCastException when the click
 * happens, not at construction.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.view.View;

import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.base.util.CommonFunctions;
import com.belrito.theme7.activity.Theme7MainTabbarActivity;

public final class ActionClickListener implements View.OnClickListener {
    // Selects which target type and action this listener handles.
    public final int kind;
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CommonReviewListActivity reviewListActivity = (CommonReviewListActivity) this.target;
                reviewListActivity.onActionButtonClick();
                return;
            case 1:
                CommonUrlFragment urlFragment = (CommonUrlFragment) this.target;
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, urlFragment.webView.getUrl());
                // ACTION_SEND with EXTRA_TEXT carries the web view's URL as it is at click time.
                // Wrapping it in a chooser lets the user pick the receiving app on each share.
                urlFragment.startActivity(Intent.createChooser(shareIntent, "Sharing Options"));
                return;
            default:
                Theme7MainTabbarActivity tabbarActivity = (Theme7MainTabbarActivity) this.target;
                // Any kind other than 0 or 1 lands here, so an unexpected kind still needs a tab
                // bar activity as its target.
                Intent intent = new Intent(tabbarActivity.currentActivity(), CommonFunctions.findActivityClass("basket", false));
                tabbarActivity.currentActivity().startActivity(intent);
                return;
        }
    }
}
