package com.belrito.base.activity;

import android.view.View;
import android.widget.EditText;

/** The sign-up screen. */
public class CommonSignUpActivity extends BelritoBaseActivity {
    public View progressBar;
    public String from;
    public EditText emailText;
    public EditText passwordText;
}
