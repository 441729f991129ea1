/*
 * Click listener that sends a click to the back-press handler of one of two screens. The action
 * code given at construction picks the screen.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.theme7.activity.Theme7MainActivity;

public final class BackPressClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public BackPressClickListener(BelritoBaseActivity target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 casts the target to CommonChooseCurrencyActivity and every other value casts it
        // to Theme7MainActivity, so a target of the wrong class throws ClassCastException on
        // click.
        switch (this.action) {
            case 0:
                ((CommonChooseCurrencyActivity) this.target).onBackPressed();
                return;
            default:
                ((Theme7MainActivity) this.target).onBackPressed();
                return;
        }
    }
}
