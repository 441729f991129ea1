/*
 * Binds each ProductReview to an inflated item_review row: name, title, body, star rating and two
 * vote buttons labelled with the helpful and not helpful counts. Whether those buttons take taps
 * depends on votedReviewIds, a static set shared by every instance in the process. voteReview
 * sends a vote through ApiClient2 and hands the reply to a ReviewAddCallback that holds this
 * adapter, the review and the vote direction.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.actions2.ReviewAddCallback;

import com.belrito.R;
import com.belrito.base.activity.BackClickAction;
import com.belrito.base.activity.ReviewClickListener;
import com.belrito.base.service.ApiClient2;

import io.swagger.client.model.ProductReview;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The reviews of a product, each with its helpful / not helpful votes. */
public class ReviewListAdapter extends RecyclerView.Adapter<ReviewListAdapter.ReviewHolder> {
    /** Reviews this app has voted on; their vote buttons stay off. */
    public static final Set<String> votedReviewIds = new HashSet<>();

    public final Activity context;
    public final List<ProductReview> reviews = new ArrayList<>();

    public ReviewListAdapter(Activity context) {
        this.context = context;
    }

    /** Sends a helpful (or not helpful) vote on review. */
    public void voteReview(Context context, ProductReview review, boolean helpful) {
        // Only the review's id and the helpful flag go to the API; the callback gets the adapter,
        // the review and the flag for handling the reply.
        ApiClient2.voteReview(review.getId(), helpful, new ReviewAddCallback(this, review, helpful));
    }

    @Override
    public ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReviewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review, parent, false));
    }

    @Override
    public void onBindViewHolder(ReviewHolder holder, int position) {
        ProductReview review = reviews.get(position);
        // Holders are recycled, so the position must be written on every bind; the click listeners
        // hold this holder and see the latest value.
        holder.itemPosition = position;
        holder.nameText.setText(review.name);
        holder.titleText.setText(review.title);
        holder.bodyText.setText(review.body);
        holder.ratingBar.setRating(review.rating);
        // review_helpful is a format string; getString fills its placeholder with the count, and
        // the not helpful label works the same way.
        holder.voteUpButton.setText(context.getString(R.string.review_helpful, review.getHelpfulCount()));
        holder.voteDownButton.setText(context.getString(R.string.review_not_helpful, review.getUnhelpfulCount()));
        // Both buttons share one state: enabled at full opacity while the id is absent from the
        // set, otherwise disabled and drawn at half opacity.
        boolean open = !votedReviewIds.contains(review.getId());
        for (TextView button : new TextView[] {holder.voteUpButton, holder.voteDownButton}) {
            button.setEnabled(open);
            button.setAlpha(open ? 1f : 0.5f);
        }
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    public static class ReviewHolder extends RecyclerView.ViewHolder {
        public final ReviewListAdapter outer;
        public int itemPosition;
        public final TextView nameText;
        public final TextView titleText;
        public final TextView bodyText;
        public final RatingBar ratingBar;
        public final TextView voteUpButton;
        public final TextView voteDownButton;

        public ReviewHolder(ReviewListAdapter outer, View view) {
            super(view);
            this.outer = outer;
            nameText = view.findViewById(R.id.reviewNameTv);
            titleText = view.findViewById(R.id.reviewTitleTv);
            bodyText = view.findViewById(R.id.reviewBodyTv);
            ratingBar = view.findViewById(R.id.ratingBar);
            voteUpButton = view.findViewById(R.id.voteUpBtn);
            voteDownButton = view.findViewById(R.id.voteDownBtn);
            // Listeners are attached once per holder, not per bind; each receives the holder
            // itself and the argument 1.
            voteUpButton.setOnClickListener(new BackClickAction(this, 1));
            voteDownButton.setOnClickListener(new ReviewClickListener(this, 1));
        }
    }
}
