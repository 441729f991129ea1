/*
 * Fades a view out while turning it 200 degrees clockwise about its current pivot, with both
 * animations started together.
 */
package app.viewanim;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class FadeSpinAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1.f, 0.f),
                ObjectAnimator.ofFloat(target, "rotation", 0f, 200f)
        );
    }
}
