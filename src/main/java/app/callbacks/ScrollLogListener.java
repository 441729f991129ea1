/*
 * Scroll listener for the footer web view that ignores its fragment and every scroll value,
 * writing the same debug log line on each scroll change.
 */
package app.callbacks;

import android.util.Log;

import com.belrito.base.fragment.CommonFooterDetailFragment;
import com.belrito.base.view.ObservableWebView;

public class ScrollLogListener implements ObservableWebView.ScrollListener {
    public ScrollLogListener(CommonFooterDetailFragment fragment) {
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int previousScrollX, int previousScrollY) {
        Log.d("TESTSCROLLFOOTER", "onScroll: YESS");
    }
}
