/*
 * Opens the review-writing screen for a product. Type 0 takes the product id from a review list
 * screen, and any other type takes it from a Theme7 product detail screen. The constructor accepts
 * any BelritoBaseActivity, but the activity must be of the class its type casts to.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.view.View;

import com.belrito.theme7.activity.Theme7ProductDetailActivity;

import java.util.Objects;

public final class CreateReviewClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public CreateReviewClickListener(BelritoBaseActivity activity, int type) {
        this.type = type;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (type) {
            case 0: {
                CommonReviewListActivity reviewList = (CommonReviewListActivity) target;
                Objects.requireNonNull(reviewList);
                Intent intent = new Intent(reviewList, CommonCreateReviewListActivity.class);
                // Both branches pass the id under the key "productId".
                intent.putExtra("productId", reviewList.productId);
                reviewList.startActivity(intent);
            }
            break;

            default: {
                Theme7ProductDetailActivity detail = (Theme7ProductDetailActivity) target;
                Objects.requireNonNull(detail);
                Intent intent = new Intent(detail, CommonCreateReviewListActivity.class);
                intent.putExtra("productId", detail.productId);
                detail.startActivity(intent);
            }
            break;
        }


    }


}
