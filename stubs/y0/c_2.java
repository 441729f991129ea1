// Stands in for AndroidViewAnimations' YoYo under its obfuscated name; its composer b_2 hands on to YoYo.
package y0;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.List;

import transitions.Transition;

public final class c_2 {
    public static b_2 a(y0.b_2 technique) {
        return new b_2(technique);
    }

    /** The composer: listeners a, duration c in milliseconds; a(view) plays it. */
    public static final class b_2 {
        public final List<Transition.Listener> a = new ArrayList<>();
        public long c = 1000;
        private final y0.b_2 technique;

        b_2(y0.b_2 technique) {
            this.technique = technique;
        }

        public void a(View view) {
            YoYo.with(technique.technique).duration(c).withListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    for (Transition.Listener listener : a) {
                        listener.onStart(new Transition(animation));
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    for (Transition.Listener listener : a) {
                        listener.onEnd(new Transition(animation));
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    for (Transition.Listener listener : a) {
                        listener.onCancel(new Transition(animation));
                    }
                }
            }).playOn(view);
        }
    }
}
