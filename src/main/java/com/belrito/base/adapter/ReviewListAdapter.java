package com.belrito.base.adapter;

import android.app.Activity;

/** The reviews of a product. */
public class ReviewListAdapter {
    public Activity context;
}
