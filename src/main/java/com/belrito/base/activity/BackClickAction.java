/*
 * Handles a back-style click picked by the type code. Type 0 goes back from a profile detail
 * screen, type 1 votes a review up, and any other value moves a page fragment's WebView forward
 * when it has forward history.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.fragment.CommonPageFragment;

public final class BackClickAction implements View.OnClickListener {
    public final int type;
    public final Object target;

    public BackClickAction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(type){
            case 0:{
                ((CommonProfileDetailActivity) target).onBackPressed();
                break;

            }
            case 1:{
                ReviewListAdapter.ReviewHolder holder = (ReviewListAdapter.ReviewHolder) target;
                // The vote goes to the review at this row's position. Both vote buttons are then
                // disabled and dimmed to half opacity so the row cannot vote again.
                holder.outer.voteReview(holder.outer.context, holder.outer.reviews.get(holder.itemPosition), true);
                holder.voteUpButton.setEnabled(false);
                holder.voteUpButton.setAlpha(0.5f);
                holder.voteDownButton.setEnabled(false);
                holder.voteDownButton.setAlpha(0.5f);
                break;

            }
            default:{
                CommonPageFragment fragment = (CommonPageFragment) target;

                if (fragment.webView.canGoForward()) {
                    fragment.webView.goForward();
                }

                break;

            }
        }
    }


}
