package com.belrito.base.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

/** The shipping step of checkout. */
public class CommonShippingFragment extends Fragment {
    public View continueButton;

    public void proceed() {
    }
}
