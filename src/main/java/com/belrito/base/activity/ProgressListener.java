package com.belrito.base.activity;

import android.view.View;

import transitions.Transition;

/**
 * Only onEnd has an effect: once the bottom bar has slid out, it hides the bar and clears
 * isBottomBarHidden, so that scrolling up shows it again.
 */
public class ProgressListener implements Transition.Listener {

    public final CommonShowcaseUrlActivity activity;

    public ProgressListener(CommonShowcaseUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Transition transition) {
    }

    @Override
    public void onStart(Transition transition) {
    }

    @Override
    public void onEnd(Transition transition) {
        this.activity.bottomBar.setVisibility(View.GONE);
        this.activity.isBottomBarHidden = false;
    }
}
