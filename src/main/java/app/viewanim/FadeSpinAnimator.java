package app.viewanim;

import android.view.View;

import animation.PropertyAnimators;
import viewanimator.BaseViewAnimator;

/**
 * Fades the view out while turning it 200 degrees clockwise, both in the same animator set.
 */
public class FadeSpinAnimator extends BaseViewAnimator {
    @Override
    public void animate(View target) {
        animatorSet.playTogether(
                PropertyAnimators.ofFloat(target, "alpha", 1.f, 0.f),
                PropertyAnimators.ofFloat(target, "rotation", 0f, 200f)
        );
    }
}
