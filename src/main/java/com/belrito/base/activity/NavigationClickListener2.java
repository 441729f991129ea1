/*
 * Handles three click kinds on activities: opening currency selection, pressing the pickup page's
 * continue button through injected JavaScript, and opening the basket from the theme 7 main
 * activity.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.view.View;

import com.belrito.base.util.CommonFunctions;
import com.belrito.theme7.activity.Theme7MainActivity;

public final class NavigationClickListener2 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public NavigationClickListener2(BelritoBaseActivity activity, int type) {
        this.type = type;
        this.target = activity;
    }

    @Override
    public final void onClick(View v) {

        switch(this.type){
            case 0: ((CommonChooseLanguageAndCurrencyActivity) this.target).openCurrencySelection();
                break;

            case 1: ((CommonPickUpActivity) this.target).webView.loadUrl("javascript:document.querySelector(\'#continue_button\').click()");
                break;

            default: Theme7MainActivity mainActivity = ((Theme7MainActivity) this.target);
                     // The basket class is looked up by the name basket with false as the flag. It
                     // is then started as a new screen, and the main one is not finished.
                     Class screenClass = CommonFunctions.getActivityClass("basket", false);
                     mainActivity.startActivity(new Intent(mainActivity, screenClass));
        }
    }
}
