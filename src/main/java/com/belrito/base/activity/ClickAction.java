/*
 * Dispatches a click by the type code, and each branch casts target to its own class. Type 0 opens
 * a blog article's URL in an outside viewer, type 1 submits the login form, and type 2 announces a
 * filter change. Any other value sends the review fragment to address selection.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrito.base.fragment.CommonReviewFragment;
import org.greenrobot.eventbus.EventBus;

public final class ClickAction implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickAction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                Uri uri = Uri.parse(((BlogArticleDetailActivity) target).shownArticle.getUrl());
                // If the viewer cannot be started, for example because no app handles the URL, the
                // exception is swallowed and the click does nothing.
                try {
                    ((BlogArticleDetailActivity) target).startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception ignored) {

                }
            }
            break;
            case 1: {
                CommonLoginActivity login = (CommonLoginActivity) target;
                // Disabling the button before submitting stops repeated taps from sending the
                // login twice.
                login.loginButton.setEnabled(false);
                login.submitLogin();
                return;
            }
            case 2: {
                CommonSearchFilterActivity search = (CommonSearchFilterActivity) target;
                // A non-empty category list reports the change as "CATEGORY"; a null or empty list
                // reports "SEARCH".
                if (search.categories != null
                        && search.categories.size() > 0) {
                    EventBus.getDefault().post(new events.FilterChangeEvent("CATEGORY"));
                } else {
                    EventBus.getDefault().post(new events.FilterChangeEvent("SEARCH"));
                }
            }
            break;
            default: {
                CommonReviewFragment fragment = (CommonReviewFragment) target;

                if (fragment.formLayout.getVisibility() != View.VISIBLE) {
                    Intent intent = new Intent(fragment.getActivity(), CommonChooseAdressActivity.class);
                    intent.putExtra("from", "review");
                    // Request code 200 marks this result when it returns to the fragment, and
                    // "from" tells the address screen that the request came from a review.
                    fragment.startActivityForResult(intent, 200);
                }

                return;
            }
        }
    }
}
