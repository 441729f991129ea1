/*
 * Routes a view click to one of three activity actions, chosen by the kind number fixed at
 * construction. The target holds the activity and is cast to the class that kind expects, so a
 * mismatched pairing throws ClassCastException on click.
 */
package com.belrito.base.activity;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.belrito.base.util.AnalyticsManager;
import com.belrito.theme7.activity.Theme7MainActivity;

public final class ActivityClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public ActivityClickListener(BelritoBaseActivity activity, int type) {
        this.type = type;
        this.target = activity;
    }

    @Override
    public final void onClick(View v) {

        switch(this.type){
            case 0: ((CommonChooseLanguageAndCurrencyActivity) this.target).openLanguageSelection();
                break;

            // Drives the pickup web page through injected JavaScript, clicking the third button in
            // its shipping-address list.
            case 1: ((CommonPickUpActivity) this.target).webView.loadUrl("javascript:document.querySelector(\'body > div > div > div > main > div.step > form > div.step__sections > div.section.section--shipping-address > div.section__content > div > ul > li:nth-child(3) > button\').click()");
                break;

            default: ((Theme7MainActivity) this.target).drawerLayout.openDrawer(GravityCompat.START);
                     AnalyticsManager.getInstance().logEvent(AnalyticsManager.EventType.MENU.toString());

        }
    }
}
