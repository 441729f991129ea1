package com.belrito.base.activity;

/** Screen reached from the shared listeners; its own jobs come with its issue. */
public class CommonReviewListActivity extends BelritoBaseActivity {
    public static int classInitMarker = 0;
    /** The list's adapter; pages of reviews are appended to it. */
    public com.belrito.base.adapter.ReviewListAdapter reviewListAdapter;

    public void onActionButtonClick() {
    }
}
