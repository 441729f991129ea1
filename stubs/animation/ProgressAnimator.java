// Stands in for NineOldAndroids' Animator under a renamed name: the animation handle that its
// listeners get; a Listener also serves the view-animation composer (y0.c_2) as its listener.
package animation;

import android.animation.Animator;

import transitions.Transition;

public class ProgressAnimator {
    public final Animator animator;

    public ProgressAnimator(Animator animator) {
        this.animator = animator;
    }

    public interface Listener extends Transition.Listener {
        void onAnimationStart(ProgressAnimator animation);

        void onAnimationEnd(ProgressAnimator animation);

        void onAnimationRepeat(ProgressAnimator animation);

        @Override
        default void onStart(Transition transition) {
            onAnimationStart(new ProgressAnimator(transition.animator));
        }

        @Override
        default void onEnd(Transition transition) {
            onAnimationEnd(new ProgressAnimator(transition.animator));
        }

        @Override
        default void onCancel(Transition transition) {
        }
    }
}
