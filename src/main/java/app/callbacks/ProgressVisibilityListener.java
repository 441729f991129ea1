package app.callbacks;

import android.view.View;

import animation.ProgressAnimator;
import com.belrito.base.fragment.CommonUrlFragment;

/**
 * Hides the loading view and clears the loading flag when the progress animation ends.
 */
public class ProgressVisibilityListener implements ProgressAnimator.Listener {
    public final CommonUrlFragment fragment;

    public ProgressVisibilityListener(CommonUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(ProgressAnimator animation) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.isLoading = false;
    }

    @Override
    public void onAnimationStart(ProgressAnimator animation) {
    }

    @Override
    public void onAnimationRepeat(ProgressAnimator animation) {
    }
}
