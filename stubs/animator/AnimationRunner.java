// Stands in for the renamed animator handle that AndroidViewAnimations' composer hands its listeners.
package animator;

import android.animation.Animator;

public final class AnimationRunner {
    public final Animator animator;

    public AnimationRunner(Animator animator) {
        this.animator = animator;
    }

    public interface Listener {
        void onAnimationStart(AnimationRunner animationRunner);

        void onAnimationEnd(AnimationRunner animationRunner);

        void onAnimationCancel(AnimationRunner animationRunner);
    }
}
