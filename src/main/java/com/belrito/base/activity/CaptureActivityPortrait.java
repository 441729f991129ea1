package com.belrito.base.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/** The QR scanner, upright (the manifest locks it to portrait). */
public class CaptureActivityPortrait extends CaptureActivity {
}
