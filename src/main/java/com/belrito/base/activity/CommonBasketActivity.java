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
}
