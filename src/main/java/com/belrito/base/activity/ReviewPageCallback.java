package com.belrito.base.activity;

import io.swagger.client.model.ProductReviewResponseWrapper;

import com.belrito.base.service.ResultCallback;
import reviewtasks.ReviewListTask;

/**
 * Loads reviews page by page until enough have arrived; page holds the index already reached.
 */
public final class ReviewPageCallback implements ResultCallback {
    public final CommonReviewListActivity activity;
    public final int page;

    public ReviewPageCallback(CommonReviewListActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final void onResult(boolean success, Object[] data) {
        CommonReviewListActivity reviewListActivity =
                activity;
        int startIndex = page;
        int code = CommonReviewListActivity.classInitMarker;
        // Task 1 runs on every result, whether it succeeded or failed.
        reviewListActivity.runOnUiThread(new ReviewListTask(reviewListActivity, 1));
        if (success) {
            reviewListActivity.currentPage++;
            reviewListActivity.totalCount = ((ProductReviewResponseWrapper)data[0]).getTotalCount();
            reviewListActivity.runOnUiThread(new OrderCompletionTask(reviewListActivity, data, 1));
            // Index after this page, for example 4 already reached plus 3 received gives 7.
            int nextIndex = startIndex + ((ProductReviewResponseWrapper)data[0]).getReviews().size();
            // Keep loading while fewer than min(10, remaining) reviews have arrived.
            if (nextIndex < (reviewListActivity.totalCount - reviewListActivity.loadedCount > 9L ? 10L : reviewListActivity.totalCount - reviewListActivity.loadedCount)) {
                // Requests the next page using the already incremented page number.
                reviewListActivity.loadReviews(reviewListActivity.currentPage, nextIndex);
            }
        }
    }
}
