package com.belrito.base.activity;

import android.animation.Animator;
import android.view.View;

/**
 * Only onAnimationEnd has an effect: once the bottom bar has slid out, it hides the bar and clears
 * isBottomBarHidden, so that scrolling up shows it again.
 */
public class ProgressListener implements Animator.AnimatorListener {

    public final CommonShowcaseUrlActivity activity;

    public ProgressListener(CommonShowcaseUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.activity.bottomBar.setVisibility(View.GONE);
        this.activity.isBottomBarHidden = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
