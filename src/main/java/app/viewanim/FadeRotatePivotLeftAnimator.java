/*
 * Fades a view out while turning it 90 degrees clockwise about its bottom-left inner corner, with
 * all animations started together.
 */
package app.viewanim;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class FadeRotatePivotLeftAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        // The pivot stays fixed. For example, a left padding of 8 and a height of 100 with bottom
        // padding of 4 give a pivot of (8, 96).
        float startPivotX = target.getPaddingLeft();
        float endPivotX = target.getPaddingLeft();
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
