package com.belrito.base.activity;

import android.view.View;

import transitions.Transition;

/**
 * Only onEnd has an effect: it hides the progress view and clears isLoading so that another load
 * may begin.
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
        this.activity.progressView.setVisibility(View.GONE);
        this.activity.isLoading = false;
    }
}
