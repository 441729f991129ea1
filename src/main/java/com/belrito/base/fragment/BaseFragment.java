package com.belrito.base.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

/** The base of the app's fragments. */
public class BaseFragment extends Fragment {

    /** The context of the screen that shows this fragment. */
    public Context getmContext() {
        // Throws IllegalStateException when the fragment is not attached.
        return requireContext();
    }
}
