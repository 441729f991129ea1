package com.belrito.base.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The base of every screen of the app. */
public class BelritoBaseActivity extends AppCompatActivity {

    public BelritoBaseActivity getActivityContext() {
        return this;
    }
}
