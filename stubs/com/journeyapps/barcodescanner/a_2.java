// Stands in for zxing-android-embedded's CaptureManager under its renamed name: the served capture
// manager, with the activity it finishes kept in a.
package com.journeyapps.barcodescanner;

import android.app.Activity;

public class a_2 extends CaptureManager {
    public static int o;
    public final Activity a;

    public a_2(Activity activity, DecoratedBarcodeView barcodeView) {
        super(activity, barcodeView);
        a = activity;
    }
}
