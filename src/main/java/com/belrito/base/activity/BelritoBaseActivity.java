package com.belrito.base.activity;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

/** The base of every screen of the app. */
public class BelritoBaseActivity extends LocalizationActivity {

    public BelritoBaseActivity getActivityContext() {
        return this;
    }

    /** Shows the screen again from the start, with the settings now in force. */
    public void refresh() {
        recreate();
    }
}
