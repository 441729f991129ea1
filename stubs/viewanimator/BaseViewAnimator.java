// Stand-in for AndroidViewAnimations' BaseViewAnimator under the renamed name app.viewanim uses:
// animate(View) fills animatorSet; the served library's BaseViewAnimator plays it.
package viewanimator;

import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseViewAnimator extends com.daimajia.androidanimations.library.BaseViewAnimator {
    protected final AnimatorSet animatorSet = getAnimatorAgent();

    public abstract void animate(View target);

    @Override
    protected void prepare(View target) {
        animate(target);
    }
}
