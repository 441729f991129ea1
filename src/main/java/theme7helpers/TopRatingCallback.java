/*
 * Holds the views of the page's top rating row and fills them when onSummary reports a review
 * count and average. The row is only ever made visible, never hidden, so a count of zero leaves it
 * as the layout set it.
 */
package theme7helpers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.view.BelritoTextView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/** Shows a product's average rating and review count at the top of its page, once it has reviews; a tap lists them. */
public final class TopRatingCallback {
    public final Activity activity;
    public final LinearLayout layout;
    public final BelritoTextView countText;
    public final MaterialRatingBar ratingBar;
    public final MaterialRatingBar topRatingBar;

    public TopRatingCallback(Activity activity, LinearLayout layout, BelritoTextView countText,
            MaterialRatingBar ratingBar, MaterialRatingBar topRatingBar) {
        this.activity = activity;
        this.layout = layout;
        this.countText = countText;
        this.ratingBar = ratingBar;
        this.topRatingBar = topRatingBar;
    }

    public void onSummary(int count, float average) {
        // Views are changed on the main thread, since the summary can arrive from another thread.
        activity.runOnUiThread(() -> {
            if (count > 0) {
                layout.setVisibility(View.VISIBLE);
                // The tap opens the review list with the productId extra this screen was started
                // with.
                layout.setOnClickListener(v -> activity.startActivity(new Intent(activity, CommonReviewListActivity.class)
                        .putExtra("productId", activity.getIntent().getStringExtra("productId"))));
                // For example 12 reviews show as (12), and both rating bars get the same average.
                countText.setText("(" + count + ")");
                topRatingBar.setRating(average);
                ratingBar.setRating(average);
            }
        });
    }
}
