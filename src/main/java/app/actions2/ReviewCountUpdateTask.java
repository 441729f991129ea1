/*
 * On the UI thread, adds one to the review's helpful or unhelpful count and refreshes the whole
 * list. The review object is changed in place, so the adapter shows the new count on its next
 * bind.
 */
package app.actions2;

import com.belrito.base.adapter.ReviewListAdapter;

import io.swagger.client.model.ProductReview;

import java.util.Objects;

public final class ReviewCountUpdateTask implements Runnable {
    public final ReviewListAdapter adapter;
    public final boolean helpful;
    public final ProductReview review;


    @Override
    public final void run() {
        Objects.requireNonNull(adapter);
        if (helpful) {
            // Counts are long values, so for example a helpful count of 4 becomes 5.
            review.setHelpfulCount(review.getHelpfulCount() + 1L);
        } else {
            review.setUnhelpfulCount(review.getUnhelpfulCount() + 1L);
        }
        // The whole data set is refreshed because the position of the changed review is not
        // tracked here.
        adapter.notifyDataSetChanged();

    }

    public ReviewCountUpdateTask(ReviewListAdapter adapter, boolean helpful, ProductReview review) {
        this.adapter = adapter;
        this.helpful = helpful;
        this.review = review;
    }
}
