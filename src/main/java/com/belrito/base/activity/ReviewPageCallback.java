/*
 * Handles one page of product reviews. It always posts a ReviewListTask. On success it also
 * advances the page, records the total count, posts the results, and requests another page if
 * fewer reviews than the target have been collected.
 */
package com.belrito.base.activity;

import io.swagger.client.model.ProductReviewResponseWrapper;

import com.belrito.base.service.ResultCallback;
import reviewtasks.ReviewListTask;

public final class ReviewPageCallback implements ResultCallback {
    public final CommonReviewListActivity activity;
    public final int page;

    public ReviewPageCallback(CommonReviewListActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final void onResult(boolean success, Object[] data) {
        activity.runOnUiThread(new ReviewListTask(activity, 1));
        if (success) {
            activity.currentPage++;
            activity.totalCount = ((ProductReviewResponseWrapper)data[0]).getTotalCount();
            activity.runOnUiThread(new OrderCompletionTask(activity, data, 1));
            // page is the count before this batch, so nextIndex is the running count. For example,
            // page 0 with 4 reviews gives 4; with totalCount 20 and loadedCount 0 the target is
            // 10, so loading continues from 4.
            int nextIndex = page + ((ProductReviewResponseWrapper)data[0]).getReviews().size();
            // Keep loading while fewer than min(10, remaining) reviews have arrived.
            if (nextIndex < (activity.totalCount - activity.loadedCount > 9L ? 10L : activity.totalCount - activity.loadedCount)) {
                activity.loadReviews(activity.currentPage, nextIndex);
            }
        }
    }
}
