package com.belrito.base.activity;

import android.view.View;

import com.belrito.base.model.CartItem;

/** Screen reached from the shared listeners; its own jobs come with its issue. */
public class DetailTabDescriptionActivity extends BelritoBaseActivity {
    public View loadingView;

    public View getLoadingView() {
        return loadingView;
    }

    public void openProduct(CartItem product) {
    }
}
