/*
 * Performs one of five click actions picked by kind: save the language and currency choice, close
 * a policy page, leave web checkout for the main screen, skip a player forward, or open chat from
 * the theme 7 main screen. The target is cast to whatever the kind needs.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.UserSession;
import com.belrito.theme7.activity.Theme7MainActivity;

public final class MultiActionClickListener2 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MultiActionClickListener2(Object target,  int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onClick(View v) {

        switch(this.type){
            case 0: ((CommonChooseLanguageAndCurrencyActivity) this.target).saveSelection();
                break;

            case 1: ((CommonPolicyInfoActivity) this.target).finish();
                break;

            case 2: CommonWebCheckoutActivity checkoutActivity = (CommonWebCheckoutActivity) this.target;
                    Class screenClass = CommonFunctions.getActivityClass(CommonFunctions.getMainScreenName(), true);

                    String from;
                    // A pending review order in the default Realm sends the main screen the extra
                    // from=review; otherwise it sends from=order.
                    if (UserSession.getPendingReviewOrder(io.realm.Realm.getDefaultInstance()) != null) {
                        from = "review";
                    } else {
                        from = "order";
                    }

                    Intent intent = new Intent(checkoutActivity, screenClass);
                    intent.putExtra("from", from);
                    checkoutActivity.startActivity(intent);
                    // Finishing after starting the main screen takes checkout off the back stack,
                    // so pressing back does not return to it.
                    checkoutActivity.finish();
                    break;

            case 3: ExoPlayer player = (ExoPlayer) this.target;
                    // skip forward by ten seconds
                    player.seekTo(player.getCurrentPosition() + 10000L);
                    break;

            default: CommonFunctions.openChat((Theme7MainActivity) this.target);
        }
    }
}
