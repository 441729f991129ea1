// Stands in for zxing-android-embedded's CaptureManager under a renamed name: the served capture
// manager, with the activity it finishes (private in the served one) kept in activity.
package com.journeyapps.barcodescanner;

import android.app.Activity;

public class ActivityCaptureManager extends CaptureManager {
    public final Activity activity;

    public ActivityCaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
        super(activity, barcodeView);
        this.activity = activity;
    }
}
