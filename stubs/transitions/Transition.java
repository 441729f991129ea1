// Stands in for the renamed animator handle that AndroidViewAnimations' composer (y0.c_2) hands its listeners.
package transitions;

import android.animation.Animator;

public final class Transition {
    public final Animator animator;

    public Transition(Animator animator) {
        this.animator = animator;
    }

    public interface Listener {
        void onStart(Transition transition);

        void onEnd(Transition transition);

        void onCancel(Transition transition);
    }
}
