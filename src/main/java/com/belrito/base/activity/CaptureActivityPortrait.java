/*
 * Gives the scanner its own portrait layout with a back button, and hands the library the barcode
 * view found in that layout.
 */
package com.belrito.base.activity;

import com.belrito.R;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/** The barcode scanner, held in portrait, with a back button. */
public class CaptureActivityPortrait extends CaptureActivity {

    @Override
    protected DecoratedBarcodeView initializeContent() {
        setContentView(R.layout.activity_capture_portrait);
        findViewById(R.id.backBtn).setOnClickListener(new NavClickListener(this, 0));
        // CaptureActivity drives this view for scanning, so the layout must contain
        // zxing_barcode_scanner.
        return findViewById(R.id.zxing_barcode_scanner);
    }
}
