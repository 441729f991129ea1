// Stand-in for android.animation.ObjectAnimator under the renamed name app.viewanim uses.
package animation;

import android.animation.ObjectAnimator;

public final class PropertyAnimators {
    public static ObjectAnimator ofFloat(Object target, String propertyName, float... values) {
        return ObjectAnimator.ofFloat(target, propertyName, values);
    }
}
