package app.viewanim;

import android.view.View;

import animation.PropertyAnimators;
import viewanimator.BaseViewAnimator;

public class FadeRotateNegPivotLeftAnimator extends BaseViewAnimator {
    @Override
    public void animate(View target) {
        // Pivot is fixed at the bottom-left inner corner. Size and padding are read when animate
        // runs, not when playback starts.
        float startPivotX = target.getPaddingLeft();
        float endPivotX = target.getPaddingLeft();
        float startPivotY = target.getHeight() - target.getPaddingBottom();
        float endPivotY = target.getHeight() - target.getPaddingBottom();

        // A rotation of -90 about the bottom-left corner turns the view counter-clockwise as its
        // alpha drops to zero.
        animatorSet.playTogether(
                PropertyAnimators.ofFloat(target, "alpha", 1.f, 0.f),
                PropertyAnimators.ofFloat(target, "rotation", 0f, -90f),
                PropertyAnimators.ofFloat(target, "pivotX", startPivotX, endPivotX),
                PropertyAnimators.ofFloat(target, "pivotY", startPivotY, endPivotY)
        );
    }
}
