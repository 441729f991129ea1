// Stands in for zxing-android-embedded's IntentIntegrator under its renamed name
// scanner.ScannerBuilder; hands on to the served one.
package scanner;

import android.app.Activity;

import com.google.zxing.integration.android.IntentIntegrator;

public class ScannerBuilder extends IntentIntegrator {
    public Class<?> captureActivity;

    public ScannerBuilder(Activity activity) {
        super(activity);
    }

    /** Opens the scanner screen (captureActivity when set) for a result. */
    public void startScan() {
        if (captureActivity != null) {
            setCaptureActivity(captureActivity);
        }
        initiateScan();
    }
}
