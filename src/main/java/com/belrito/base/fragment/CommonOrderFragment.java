package com.belrito.base.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

/** The customer's orders. */
public class CommonOrderFragment extends Fragment {
    public View contentLayout;
    public View progressBar;
}
