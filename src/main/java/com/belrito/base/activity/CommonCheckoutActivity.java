package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;

import com.belrito.R;
import com.belrito.base.fragment.CommonShippingFragment;

/**
 * The checkout screen: its shipping page writes a new address (extra from=addressCreate) or
 * changes the address of extra "address" (from=addressEdit); fromAccount returns to the address
 * list once it is saved.
 */
public class CommonCheckoutActivity extends BelritoBaseActivity {
    public String previousScreen;
    public boolean returnAfterSave;
    public View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        loadingView = findViewById(R.id.loadingView);
        previousScreen = getIntent().getStringExtra("from");
        // Without the extra, saving does not return to the address list.
        returnAfterSave = getIntent().getBooleanExtra("fromAccount", false);
        // Only on first creation, since a restored screen keeps its fragment. commitNow attaches
        // it before onCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.checkoutContainer, new CommonShippingFragment()).commitNow();
        }
    }
}
