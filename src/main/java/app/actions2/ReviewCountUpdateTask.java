package app.actions2;

import com.belrito.base.adapter.ReviewListAdapter;

import io.swagger.client.model.ProductReview;

import java.util.Objects;

/**
 * Applies one vote locally and refreshes the whole list.
 */
public final class ReviewCountUpdateTask implements Runnable {
    public final ReviewListAdapter adapter;
    public final boolean increment;
    public final ProductReview review;


    @Override
    public final void run() {
        ReviewListAdapter reviewAdapter = adapter;
        boolean helpful = increment;
        ProductReview productReview = review;
        Objects.requireNonNull(reviewAdapter);
        // true adds one to the helpful count, false adds one to the unhelpful count.
        if (helpful) {
            productReview.setHelpfulCount(productReview.getHelpfulCount() + 1L);
        } else {
            productReview.setUnhelpfulCount(productReview.getUnhelpfulCount() + 1L);
        }
        // The full list is redrawn because the changed position is not known here.
        reviewAdapter.notifyDataSetChanged();

    }

    public ReviewCountUpdateTask(ReviewListAdapter adapter, boolean increment, ProductReview review) {
        this.adapter = adapter;
        this.increment = increment;
        this.review = review;
    }
}
