// Stands in for zxing-android-embedded's IntentIntegrator under the renamed name l7.a_2 that the
// search screen's scan button uses (c = capture activity, d = setOrientationLocked, a = initiateScan),
// handing on to the served IntentIntegrator.
package l7;

import android.app.Activity;

import com.google.zxing.integration.android.IntentIntegrator;

public class a_2 extends IntentIntegrator {
    public Class<?> c;

    public a_2(Activity activity) {
        super(activity);
    }

    public a_2 d(boolean locked) {
        setOrientationLocked(locked);
        return this;
    }

    public void a() {
        if (c != null) {
            setCaptureActivity(c);
        }
        initiateScan();
    }
}
