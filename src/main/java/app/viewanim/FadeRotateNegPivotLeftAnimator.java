package app.viewanim;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class FadeRotateNegPivotLeftAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        // Pivot is fixed at the bottom-left inner corner. Size and padding are read when prepare
        // runs, not when playback starts.
        float startPivotX = target.getPaddingLeft();
        float endPivotX = target.getPaddingLeft();
        float startPivotY = target.getHeight() - target.getPaddingBottom();
        float endPivotY = target.getHeight() - target.getPaddingBottom();

        // A rotation of -90 about the bottom-left corner turns the view counter-clockwise as its
        // alpha drops to zero.
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1.f, 0.f),
                ObjectAnimator.ofFloat(target, "rotation", 0f, -90f),
                ObjectAnimator.ofFloat(target, "pivotX", startPivotX, endPivotX),
                ObjectAnimator.ofFloat(target, "pivotY", startPivotY, endPivotY)
        );
    }
}
