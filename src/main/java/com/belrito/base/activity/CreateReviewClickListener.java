package com.belrito.base.activity;

import android.content.Intent;
import android.view.View;

import com.belrito.theme7.activity.Theme7ProductDetailActivity;

import java.util.Objects;

/**
 * Opens review creation for the product, from the review list (type 0) or from theme 7 product
 * detail (any other type).
 */
public final class CreateReviewClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public CreateReviewClickListener(BelritoBaseActivity activity, int helpPopText) {
        this.type = helpPopText;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (type) {
            case 0: {
                CommonReviewListActivity this$0 = (CommonReviewListActivity) target;


                Objects.requireNonNull(this$0);

                Intent intent = new Intent(this$0, CommonCreateReviewListActivity.class);
                // The productId the screen holds is passed on so the new review is attached to
                // that product.
                intent.putExtra("productId", this$0.productId);
                this$0.startActivity(intent);
            }
            break;

            default: {
                Theme7ProductDetailActivity this$0 = (Theme7ProductDetailActivity) target;

                Objects.requireNonNull(this$0);

                Intent intent = new Intent(this$0, CommonCreateReviewListActivity.class);
                intent.putExtra("productId", this$0.productId);
                this$0.startActivity(intent);


            }
            break;
        }


    }


}
