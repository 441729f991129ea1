/*
 * Fades a view out while turning it 90 degrees clockwise about its bottom-right inner corner, with
 * all animations started together.
 */
package app.viewanim;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class FadeRotatePivotRightAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        // The pivot stays fixed. For example, a width of 200 with right padding of 10 gives a
        // pivotX of 190, read when prepare runs.
        float startPivotX = target.getWidth() - target.getPaddingRight();
        float endPivotX = target.getWidth() - target.getPaddingRight();
        float startPivotY = target.getHeight() - target.getPaddingBottom();
        float endPivotY = target.getHeight() - target.getPaddingBottom();

        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1.f, 0.f),
                ObjectAnimator.ofFloat(target, "rotation", 0f, 90f),
                ObjectAnimator.ofFloat(target, "pivotX", startPivotX, endPivotX),
                ObjectAnimator.ofFloat(target, "pivotY", startPivotY, endPivotY)
        );
    }
}
