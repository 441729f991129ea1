// Stands in for AndroidViewAnimations' YoYo composer under the renamed name the product list uses.
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import animator.AnimationRunner;

import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.List;

/** One animation technique, its duration in milliseconds and its listeners; playOn runs it through YoYo. */
public final class AnimationHelper {
    public final List<AnimationRunner.Listener> listeners = new ArrayList<>();
    public int duration = 1000;
    private final Technique technique;

    private AnimationHelper(Technique technique) {
        this.technique = technique;
    }

    public static AnimationHelper with(Technique technique) {
        return new AnimationHelper(technique);
    }

    public void playOn(View view) {
        YoYo.with(technique.technique).duration(duration).withListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (AnimationRunner.Listener listener : listeners) {
                    listener.onAnimationStart(new AnimationRunner(animation));
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (AnimationRunner.Listener listener : listeners) {
                    listener.onAnimationEnd(new AnimationRunner(animation));
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                for (AnimationRunner.Listener listener : listeners) {
                    listener.onAnimationCancel(new AnimationRunner(animation));
                }
            }
        }).playOn(view);
    }
}
