package com.belrito.base.activity;

/** Screen reached from the shared listeners; its own jobs come with its issue. */
public class CommonReviewListActivity extends BelritoBaseActivity {
    public static int classInitMarker = 0;

    public void onActionButtonClick() {
    }

    /** The product whose reviews are listed. */
    public String productId;
}
