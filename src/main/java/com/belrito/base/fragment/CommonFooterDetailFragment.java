/*
 * Shows a web page in an ObservableWebView that is the fragment's whole view. It reads the page
 * address and the header height from the arguments and passes scroll events to a
 * FooterScrollListener built on this fragment.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.FooterScrollListener;

import com.belrito.R;
import com.belrito.base.view.ObservableWebView;

/**
 * A footer's detail page ("link"), whose top "headerHeight" pixels are a header that the page
 * does not scroll back over.
 */
public class CommonFooterDetailFragment extends BaseFragment {
    public ObservableWebView contentView;
    public int headerHeight;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = (ObservableWebView) inflater.inflate(R.layout.fragment_footer_detail, container, false);
        // getInt gives 0 when "headerHeight" is missing; the value is set before the scroll
        // listener is attached.
        headerHeight = requireArguments().getInt("headerHeight");
        contentView.setScrollListener(new FooterScrollListener(this));
        contentView.loadUrl(requireArguments().getString("link"));
        return contentView;
    }
}
