package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/** A web view inside a scrolling page that keeps the touches it gets, so it can scroll itself. */
public class TouchyWebView extends WebView {
    public TouchyWebView(Context context) {
        super(context);
    }

    public TouchyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops every parent from intercepting this gesture, so an enclosing scroll view does not
        // take the drag from the page.
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }
}
