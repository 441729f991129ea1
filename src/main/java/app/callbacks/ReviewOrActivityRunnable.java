package app.callbacks;

import android.graphics.Paint;
import android.view.View;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.util.AlertDialogBuilder;

import events.RefreshEvent;
import app.events.ReloadEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * This class is a Runnable that can perform two different actions depending on the specified type.
 * Type 0: Shows the review views.
 * Any other type: Posts two events and shows a dialog.
 */
public final class ReviewOrActivityRunnable implements Runnable {
        public final Object target;
        public final int type;

        public ReviewOrActivityRunnable(Object target, int type) {
            this.type = type;
            this.target = target;
        }

        @Override
        public final void run() {
            // The type decides how target is cast: 0 expects CommonReviewFragment, any other value
            // BelritoBaseActivity.
            switch (type) {
                case 0:
                    // Show the review views and strike through the price text
                    CommonReviewFragment commonReviewFragment = (CommonReviewFragment) target;
                    commonReviewFragment.summaryLayout.setVisibility(View.VISIBLE);
                    // The strike-through flag is OR-ed into the existing paint flags, so the other
                    // flags are kept.
                    commonReviewFragment.priceText.setPaintFlags(
                            commonReviewFragment.priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    commonReviewFragment.overlayView.setVisibility(View.VISIBLE);
                    break;
                default:
                    BelritoBaseActivity activity =
                            (BelritoBaseActivity) target;

                    // Post the events
                    EventBus.getDefault().post(new ReloadEvent());
                    EventBus.getDefault().post(new RefreshEvent());

                    new AlertDialogBuilder(activity).showDefaultDialog();
                    break;
            }
        }
    }
