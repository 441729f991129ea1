/*
 * Runs a deferred UI action selected by code. Code 0 hides the basket loading overlay and
 * recomputes totals, and code 1 hides the loading overlay of the web view activity reached through
 * a PreviewWebViewClient. Code 2 reloads chat messages and code 3 shows a generic error alert. Any
 * other code runs a wrapped Runnable when it is not null.
 */
package com.belrito.base.activity;

import android.view.View;
import com.belrito.R;

import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.util.AlertDialogBuilder;

public final class MessageActionRunnable implements Runnable {
    public final int action;
    public final Object target;

    public MessageActionRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.target;
                commonBasketActivity.loadingView.setVisibility(View.GONE);
                commonBasketActivity.updateTotals();
                break;
            }
            case 1: {
                // The target for this code is the web view client, not the activity; the activity
                // is read from the client's field.
                CommonPreviewWebViewActivity commonPreviewWebViewActivity = ((PreviewWebViewClient) this.target).activity;
                commonPreviewWebViewActivity.loadingView.setVisibility(View.GONE);
                break;
            }
            case 2: {
                MessageScreenActivity messageScreenActivity = (MessageScreenActivity) this.target;
                messageScreenActivity.loadMessages();
                break;
            }
            case 3: {
                ReviewListAdapter reviewListAdapter = (ReviewListAdapter) this.target;
                // The adapter's context is used both to build the dialog and to resolve its
                // strings.
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(reviewListAdapter.context);
                alertDialogBuilder.showAlert(
                        reviewListAdapter.context.getString(R.string.ann_error_has_occured),
                        reviewListAdapter.context.getString(R.string.button_title_ok).toUpperCase(),
                        null,
                        false
                );
                break;
            }
            default: {
                Runnable runnable = (Runnable) this.target;
                // A null wrapped runnable is ignored.
                if (runnable != null) {
                    runnable.run();
                }
                break;
            }
        }
    }
}
