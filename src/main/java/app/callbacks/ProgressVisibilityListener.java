package app.callbacks;

import android.animation.Animator;
import android.view.View;

import com.belrito.base.fragment.CommonUrlFragment;

/**
 * When the navigation bar has slid out, hides it and clears navigationBarHidden, so that scrolling up shows it again.
 */
public class ProgressVisibilityListener implements Animator.AnimatorListener {
    public final CommonUrlFragment fragment;

    public ProgressVisibilityListener(CommonUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.navigationBar.setVisibility(View.GONE);
        fragment.navigationBarHidden = false;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
