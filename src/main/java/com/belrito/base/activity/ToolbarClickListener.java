/*
 * Dispatches toolbar clicks by kind. Kind 0 goes back from language and currency selection, kind 1
 * goes back from preview login or opens chat from the tab bar, kind 2 steps the checkout web view
 * back, and kind 3 closes the message screen. Any other kind rewinds an ExoPlayer.
 */
package com.belrito.base.activity;

import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.util.CommonFunctions;
import com.belrito.theme7.activity.Theme7MainTabbarActivity;

public final class ToolbarClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    /**
     * The target is typed Object because the kinds use both activities and a player. It must match
     * type, or the cast in onClick fails.
     */
    public ToolbarClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch(this.type){
            case 0:{
                CommonChooseLanguageAndCurrencyActivity chooseActivity = (CommonChooseLanguageAndCurrencyActivity) this.target;
                chooseActivity.onBackPressed();
                break;
            }

            case 1:{
                // The preview login's back button and the tab bar's chat button share this kind.
                if (this.target instanceof CommonPreviewLoginActivity) {
                    ((CommonPreviewLoginActivity) this.target).onBackPressed();
                } else {
                    CommonFunctions.openChat((Theme7MainTabbarActivity) this.target);
                }
                break;
            }

            case 2:{
                CommonWebCheckoutActivity checkoutActivity = (CommonWebCheckoutActivity) this.target;

                // When the web view has no history, the click does nothing, and the checkout
                // activity is not closed here.
                if (checkoutActivity.webView.canGoBack()) {
                    checkoutActivity.webView.goBack();
                }
                break;
            }

            case 3:{
                MessageScreenActivity messageActivity = (MessageScreenActivity) this.target;
                messageActivity.finish();
                break;
            }

            default:{
                ExoPlayer player = (ExoPlayer) this.target;
                // rewind by ten seconds
                player.seekTo(player.getCurrentPosition() - 10000L);
            }
        }
    }
}
