package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.service.ApiClient2;

/** A product's reviews, ten at a time with a button for more, and a button to write one. */
public class CommonReviewListActivity extends BelritoBaseActivity {
    /** The list's adapter; pages of reviews are appended to it. */
    public ReviewListAdapter reviewListAdapter;
    public String productId;
    /** The next page to ask the backend for. */
    public int currentPage = 1;
    public long totalCount;
    /** How many reviews were listed before the running batch. */
    public long loadedCount;
    public View progressView;
    public View moreButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_list);
        productId = getIntent().getStringExtra("productId");
        progressView = findViewById(R.id.progressView);
        moreButton = findViewById(R.id.moreBtn);
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        reviewListAdapter = new ReviewListAdapter(this);
        list.setAdapter(reviewListAdapter);
        moreButton.setOnClickListener(new ActionClickListener(this, 0));
        findViewById(R.id.writeReviewBtn).setOnClickListener(new CreateReviewClickListener(this, 0));
        // The first page, with nothing of its batch arrived yet.
        loadReviews(currentPage, 0);
    }

    /** Asks for page; index is how many reviews of the running batch have arrived. */
    public void loadReviews(int page, int index) {
        ApiClient2.loadReviews(productId, page, new ReviewPageCallback(this, index));
    }

    /** The more button: the next batch of reviews. */
    public void onActionButtonClick() {
        // The button hides while a batch loads, so a second tap cannot ask for the same page
        // twice.
        moreButton.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        // Taken before the request, so the count leaves out the reviews about to arrive.
        loadedCount = reviewListAdapter.reviews.size();
        // A new batch starts at index 0.
        loadReviews(currentPage, 0);
    }
}
