package com.belrito.base.activity;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.util.CategoryListener;
import com.belrito.base.view.ObservableWebView;
import com.belrito.theme7.fragment.Theme7CategoryFragment;
import com.uxcam.internals.SessionRecorder;

import tasks.CategoryResultRunnable;

import java.util.List;
import java.util.Objects;

// Shared listener: web view scrolling toggles the bottom bar; also relays category results and UXCam callbacks.
public final class WebViewScrollListener implements ObservableWebView.ScrollListener, CategoryListener, SessionRecorder.Callback {
    /**
     * One owner field for three roles; each callback casts it to its own type and throws if the
     * type is different.
     */
    public final Object owner;

    public WebViewScrollListener(Object obj) {
        this.owner = obj;
    }

    @Override
    public void onScrollChanged(int currentX, int currentY, int lastX, int lastY) {
        CommonShowcaseUrlActivity commonShowcaseUrlActivity = (CommonShowcaseUrlActivity) this.owner;
        // Hides the bar only on downward scroll while it is shown and not already hidden.
        if (commonShowcaseUrlActivity.isBottomBarHidden || currentY <= lastY || commonShowcaseUrlActivity.bottomBar.getVisibility() == 8) {
            // Scrolling up brings the bar back only if the web view can move back or forward.
            if (lastY > currentY && commonShowcaseUrlActivity.bottomBar.getVisibility() != 0 && (commonShowcaseUrlActivity.webView.canGoBack() || commonShowcaseUrlActivity.webView.canGoForward())) {
                commonShowcaseUrlActivity.showBottomBar();
                return;
            }
            return;
        }
        // Set before the animation starts so later scroll events do not start it again.
        commonShowcaseUrlActivity.isBottomBarHidden = true;
        y0.c_2.b_2 composer = y0.c_2.a(y0.b_2.SlideOutDown);
        composer.c = commonShowcaseUrlActivity.animationDuration;
        ProgressListener progressListener = new ProgressListener(commonShowcaseUrlActivity);
        composer.a.add(progressListener);
        composer.a(commonShowcaseUrlActivity.bottomBar);
    }

    @Override
    public void onLoaded(List products, String sortValue, Integer page, Boolean isLoadingMore, List filters, int size) {
        Theme7CategoryFragment theme7CategoryFragment = (Theme7CategoryFragment) this.owner;
        Objects.requireNonNull(theme7CategoryFragment);
        // Category results are applied on the main thread.
        new Handler(Looper.getMainLooper()).post(new CategoryResultRunnable(theme7CategoryFragment, filters, products, isLoadingMore, sortValue));
    }

    @Override
    public void onMessage(String str) {
        // Passes the UXCam callback string on to the owning SessionRecorder.
        SessionRecorder.receiveMessage((SessionRecorder) this.owner, str);
    }
}
