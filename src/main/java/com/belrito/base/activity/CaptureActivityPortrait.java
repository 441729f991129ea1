package com.belrito.base.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/** The barcode scanner, held in portrait. */
public class CaptureActivityPortrait extends CaptureActivity {
}
