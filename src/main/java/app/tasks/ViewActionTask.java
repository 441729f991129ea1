/*
 * Runnable that does one of five view or activity actions picked by type. 0 processes a task-queue
 * worker, 1 hides a player control view, 2 presses back on the forgot-password screen, 3 fades the
 * quick-add sheet background, and any other value finishes the activity together with its affinity
 * stack.
 */
package app.tasks;

import android.app.Activity;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;

import callbacks.QuickAddCallback;
import com.belrito.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public final class ViewActionTask implements Runnable {
    public final int type;
    public final Object target;

    public ViewActionTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                ((TaskQueue.Worker) this.target).process();
                return;
            case 1:
                {
                    PlayerControlView playerControlView = (PlayerControlView) this.target;
                    playerControlView.hide();
                    return;
                }
            case 2:
                ((CommonForgotPasswordActivity) this.target).onBackPressed();
                return;
            case 3:
                {
                    QuickAddCallback callback = (QuickAddCallback) this.target;
                    QuickAddToCartBottomSheetFragment fragment = callback.fragment;
                    // The fragment must still have a context, because the colour is read from its
                    // resources.
                    fragment.backgroundView.setBackgroundColor(
                            fragment.getContext().getResources().getColor(R.color.base_gray_color));
                    // The background is turned gray first and then fades out over 500 ms.
                    YoYo.with(Techniques.FadeOut).duration(500).playOn(callback.fragment.backgroundView);
                    return;
                }
            default:
                ((Activity) this.target).finishAffinity();
                return;
        }
    }
}
