package com.belrito.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrito.base.fragment.CommonReviewFragment;
import org.greenrobot.eventbus.EventBus;

/**
 * One click listener whose behaviour is chosen by type; target must be the class that case casts
 * to.
 */
public final class ClickAction implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickAction(Object activity, int helpPopText) {
        this.type = helpPopText;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                Uri uri = Uri.parse(((BlogArticleDetailActivity) target).link.getUrl());
                // Opening the link fails when no activity can handle it; that failure is swallowed
                // and the click does nothing.
                try {
                    ((BlogArticleDetailActivity) target).startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception ignored) {

                }
            }
            break;
            case 1: {
                CommonLoginActivity this$0 = (CommonLoginActivity) target;

                // Disabled before submitting so a second tap cannot send the login twice.
                this$0.companyImage.setEnabled(false);

                this$0.submitLogin();


                return;
            }
            case 2: {
                CommonSearchFilterActivity this$0 = (CommonSearchFilterActivity) target;
                // A null or empty category list counts as a search filter rather than a category
                // filter.
                if (this$0.categories != null
                        && this$0.categories.size() > 0) {
                    EventBus.getDefault().post(new events.FilterChangeEvent("CATEGORY"));
                } else {
                    EventBus.getDefault().post(new events.FilterChangeEvent("SEARCH"));
                }
            }
            break;
            default: {
                CommonReviewFragment this$0 = (CommonReviewFragment) target;

                // Opens address selection only while the form is hidden; the result returns with
                // request code 200.
                if (this$0.formLayout.getVisibility() != View.VISIBLE) {
                    Intent intent = new Intent(this$0.getActivity(), CommonChooseAdressActivity.class);
                    intent.putExtra("from", "review");
                    this$0.startActivityForResult(intent, 200);
                }

                return;
            }
        }
    }
}
