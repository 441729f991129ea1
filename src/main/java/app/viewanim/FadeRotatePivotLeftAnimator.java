package app.viewanim;

import android.view.View;

import animation.PropertyAnimators;
import viewanimator.BaseViewAnimator;

public class FadeRotatePivotLeftAnimator extends BaseViewAnimator {
    @Override
    public void animate(View target) {
        // Pivot stays fixed at the bottom-left inner corner, so start and end are equal. Sizes are
        // read now, so an unmeasured view pivots at (paddingLeft, -paddingBottom).
        float startPivotX = target.getPaddingLeft();
        float endPivotX = target.getPaddingLeft();
        float startPivotY = target.getHeight() - target.getPaddingBottom();
        float endPivotY = target.getHeight() - target.getPaddingBottom();

        animatorSet.playTogether(
                PropertyAnimators.ofFloat(target, "alpha", 1.f, 0.f),
                PropertyAnimators.ofFloat(target, "rotation", 0f, 90f),
                PropertyAnimators.ofFloat(target, "pivotX", startPivotX, endPivotX),
                PropertyAnimators.ofFloat(target, "pivotY", startPivotY, endPivotY)
        );
    }
}
