package com.belrito.base.activity;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

/** The base of every screen of the app. */
public class BelritoBaseActivity extends LocalizationActivity {
    /** The screen that opens what this one asks for. */
    public android.app.Activity getCurrentActivity() {
        return this;
    }

    public BelritoBaseActivity getActivityContext() {
        return this;
    }

    /** Shows the screen again from the start, with the settings now in force. */
    public void refresh() {
        // recreate runs the screen's lifecycle again, so changed settings such as the language
        // take effect.
        recreate();
    }
}
