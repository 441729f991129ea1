package com.belrito.base.fragment;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/** Screen reached from the shared listeners and the menu; its own jobs come with its issue. */
public class CommonUrlFragment extends Fragment {
    public static int classInitMarker = 0;
    public WebView webView;
}
