package com.belrito.base.activity;

import android.view.View;
import android.widget.EditText;

/** The basket screen; inputLayout with inputText takes a discount code. */
public class CommonBasketActivity extends BelritoBaseActivity {
    public View inputLayout;
    public EditText inputText;
    public View loadingView;

    public void updateItems() {
    }

    public void updateTotals() {
    }

    public View progressBar;

    public android.app.Activity getCurrentActivity() {
        return this;
    }

    public void refreshCart() {
        updateItems();
    }

    public void updateBasketItems() {
        updateItems();
    }

    public void updateBasketTotals() {
        updateTotals();
    }
}
