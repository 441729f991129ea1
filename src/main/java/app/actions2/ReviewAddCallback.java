/*
 * Handles the result of voting a review as helpful or unhelpful. On success the review id goes
 * into the adapter's static set of voted ids and a count update is queued. On failure
 * MessageActionRunnable is queued with the value 3. The results array is never read, and the
 * adapter's context must be a CommonReviewListActivity.
 */
package app.actions2;

import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.activity.MessageActionRunnable;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.service.ResultCallback;

import io.swagger.client.model.ProductReview;

import java.util.Objects;

public final class ReviewAddCallback implements ResultCallback {
    public final ReviewListAdapter adapter;
    public final ProductReview review;
    public final boolean helpful;

    @Override
    public final void onResult(boolean success, Object[] results) {
        Objects.requireNonNull(adapter);
        if (success) {
            // The id is recorded as voted before the UI update is queued. helpful chooses which
            // counter ReviewCountUpdateTask raises.
            ReviewListAdapter.votedReviewIds.add(review.getId());
            ((CommonReviewListActivity) adapter.context).runOnUiThread(new ReviewCountUpdateTask(adapter, helpful, review));
        } else {
            ((CommonReviewListActivity) adapter.context).runOnUiThread(new MessageActionRunnable(adapter, 3));
        }
    }

    public ReviewAddCallback(ReviewListAdapter adapter, ProductReview review, boolean helpful) {
        this.adapter = adapter;
        this.review = review;
        this.helpful = helpful;
    }
}
