/*
 * Handles a click picked by the type code. Type 0 opens the basket from a blog article, type 1
 * goes back from a review fragment's host activity, and type 2 dismisses a dialog. Any other value
 * adds the shown product to the cart from a Theme7 detail screen.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.view.View;

import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.util.AlertDialogBuilder;
import com.belrito.base.util.CommonFunctions;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;

import java.util.Objects;

public final class ReviewClickAction implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ReviewClickAction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                BlogArticleDetailActivity articleActivity = (BlogArticleDetailActivity) target;
                Objects.requireNonNull(articleActivity);
                articleActivity.startActivity(new Intent(articleActivity, CommonFunctions.findActivityClass("basket", false)));
            }
            break;
            case 1: {
                CommonReviewFragment fragment = (CommonReviewFragment) target;
                // A fragment that is detached from its activity has no screen to leave, so the
                // click is ignored.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().onBackPressed();
                }
                return;
            }
            case 2: {
                ((AlertDialogBuilder) target).dialog.alertDialog.dismiss();
            }
            break;
            default: {
                Theme7ProductDetailActivity detail = (Theme7ProductDetailActivity) target;
                // Passes the screen's variant views, add-to-cart animation and scroll view, and
                // tags the add with the source "product_detail_page".
                CommonFunctions.addToCart(detail, detail.addToCartButton, detail.product, detail.variantBackground, detail.commonVariant, detail.amountText, detail.addToCartAnimation, detail.detailScroll, "product_detail_page");
                return;
            }
        }
    }
}
