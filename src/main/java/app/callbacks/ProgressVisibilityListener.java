package app.callbacks;

import android.view.View;

import animation.ProgressAnimator;
import com.belrito.base.fragment.CommonUrlFragment;

/**
 * When the navigation bar has slid out, hides it and clears navigationBarHidden, so that scrolling up shows it again.
 */
public class ProgressVisibilityListener implements ProgressAnimator.Listener {
    public final CommonUrlFragment fragment;

    public ProgressVisibilityListener(CommonUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(ProgressAnimator animation) {
        fragment.navigationBar.setVisibility(View.GONE);
        fragment.navigationBarHidden = false;
    }

    @Override
    public void onAnimationStart(ProgressAnimator animation) {
    }

    @Override
    public void onAnimationRepeat(ProgressAnimator animation) {
    }
}
