package com.belrito.base.fragment;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/** Screen reached from the shared listeners; its own jobs come with its issue. */
public class CommonPageFragment extends Fragment {
    public WebView webView;
}
