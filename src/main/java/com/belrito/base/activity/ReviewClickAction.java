package com.belrito.base.activity;

import android.content.Intent;
import android.view.View;

import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.util.AlertDialogBuilder;
import com.belrito.base.util.CommonFunctions;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;

import java.util.Objects;

/**
 * Click listener chosen by type; target must match the cast used by that case.
 */
public final class ReviewClickAction implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ReviewClickAction(Object activity, int helpPopText) {
        this.type = helpPopText;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                BlogArticleDetailActivity this$0 = (BlogArticleDetailActivity) target;

                Objects.requireNonNull(this$0);


                this$0.startActivity(new Intent(this$0, CommonFunctions.findActivityClass("basket", false)));


            }
            break;
            case 1: {
                CommonReviewFragment this$0 = (CommonReviewFragment) target;
                // getActivity is null once the fragment is detached, so back is pressed only while
                // it is attached.
                if (this$0.getActivity() != null) {
                    this$0.getActivity().onBackPressed();
                }
                return;
            }
            case 2: {
                AlertDialogBuilder this$1 = (AlertDialogBuilder) target;
                this$1.dialog.alertDialog.dismiss();
            }
            break;
            default: {
                Theme7ProductDetailActivity this$0 = (Theme7ProductDetailActivity) target;
                // The source tag passed here marks the add as coming from the product detail page.
                CommonFunctions.addToCart(this$0, this$0.addToCartButton, this$0.product, this$0.variantBackground, this$0.commonVariant, this$0.amountText, this$0.addToCartAnimation, this$0.detailScroll, "product_detail_page");
                return;
            }
        }
    }
}
