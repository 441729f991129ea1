package reviewtasks;

import android.view.View;

import com.belrito.base.activity.CommonReviewListActivity;

/** Kind 1: a page of reviews has answered; the loading bar goes and the more button shows while reviews are left. */
public final class ReviewListTask implements Runnable {
    public final CommonReviewListActivity activity;
    public final int kind;

    public ReviewListTask(CommonReviewListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.progressView.setVisibility(View.GONE);
        // Ten reviews per page: currentPage 3 and totalCount 25 give 20 < 25, so the button shows.
        // 10L keeps the product a long.
        activity.moreButton.setVisibility((activity.currentPage - 1) * 10L < activity.totalCount ? View.VISIBLE : View.GONE);
    }
}
