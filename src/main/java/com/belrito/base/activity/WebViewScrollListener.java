/*
 * The owner's class depends on which interface is called. It is a CommonShowcaseUrlActivity for
 * web view scrolls, a Theme7CategoryFragment for category loads and a SessionRecorder for
 * messages. Scrolling down hides the activity's bottom bar with a slide-out animation. Scrolling
 * up brings the bar back only when the web view has back or forward history. Category results are
 * posted to the main looper as a CategoryResultRunnable.
 */
package com.belrito.base.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.belrito.base.util.CategoryListener;
import com.belrito.base.view.ObservableWebView;
import com.belrito.theme7.fragment.Theme7CategoryFragment;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.uxcam.internals.SessionRecorder;

import tasks.CategoryResultRunnable;

import java.util.List;
import java.util.Objects;

// Shared listener: web view scrolling toggles the bottom bar; also relays category results and UXCam callbacks.
public final class WebViewScrollListener implements ObservableWebView.ScrollListener, CategoryListener, SessionRecorder.Callback {
    public final Object owner;

    public WebViewScrollListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollChanged(int currentX, int currentY, int lastX, int lastY) {
        CommonShowcaseUrlActivity commonShowcaseUrlActivity = (CommonShowcaseUrlActivity) this.owner;
        // Hiding needs three things: the bar not already marked hidden, a new Y greater than the
        // previous one, and the bar not GONE. For example, currentY 300 after lastY 200 hides it.
        if (commonShowcaseUrlActivity.isBottomBarHidden || currentY <= lastY || commonShowcaseUrlActivity.bottomBar.getVisibility() == View.GONE) {
            // Otherwise an upward scroll with the bar not VISIBLE shows it again. With no back or
            // forward history in the web view, the bar stays hidden.
            if (lastY > currentY && commonShowcaseUrlActivity.bottomBar.getVisibility() != View.VISIBLE && (commonShowcaseUrlActivity.webView.canGoBack() || commonShowcaseUrlActivity.webView.canGoForward())) {
                commonShowcaseUrlActivity.showBottomBar();
                return;
            }
            return;
        }
        // The flag is set before the animation starts, so scroll events during the slide fail the
        // hide check and do not restart it. ProgressListener receives the animation's callbacks.
        commonShowcaseUrlActivity.isBottomBarHidden = true;
        YoYo.with(Techniques.SlideOutDown)
                .duration(commonShowcaseUrlActivity.animationDuration)
                .withListener(new ProgressListener(commonShowcaseUrlActivity))
                .playOn(commonShowcaseUrlActivity.bottomBar);
    }

    @Override
    public void onLoaded(List products, String cursor, Integer page, Boolean hasMore, List filters, int total) {
        Theme7CategoryFragment theme7CategoryFragment = (Theme7CategoryFragment) this.owner;
        Objects.requireNonNull(theme7CategoryFragment);
        // Posting through a main-looper Handler runs the fragment update on the main thread,
        // whatever thread delivered the result. The page and total arguments are not passed on.
        new Handler(Looper.getMainLooper()).post(new CategoryResultRunnable(theme7CategoryFragment, filters, products, hasMore, cursor));
    }

    @Override
    public void onMessage(String message) {
        // Passes the UXCam callback string on to the owning SessionRecorder.
        SessionRecorder.receiveMessage((SessionRecorder) this.owner, message);
    }
}
