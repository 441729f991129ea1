package g3

import android.view.View
import app.callbacks.ProgressVisibilityListener
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.ListenerSet
import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.fragment.CommonUrlFragment
import com.belrito.base.view.ObservableWebView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import app.player.PlaybackState

// Shared listener over one target: a web page's scroll, a player state event and a Volley error.
class ScrollPlayerErrorListener(@JvmField val target: Any) : ListenerSet.Event<Any>, Response.ErrorListener, ObservableWebView.ScrollListener {
    // Slides the navigation bar out when scrolling down; shows it again when scrolling up if the page can navigate.
    override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // The target must be a CommonUrlFragment here. When scrollY equals oldScrollY, neither
        // branch runs and nothing changes.
        val fragment = target as CommonUrlFragment
        // navigationBarHidden stops later downward scrolls from restarting the slide-out;
        // scrolling up shows the bar only if the web view can go back or forward.
        when {
            (!fragment.navigationBarHidden) && (scrollY > oldScrollY) && (fragment.navigationBar.visibility != View.GONE) -> {
                // The flag is set before the animation starts, so scroll events during the
                // slide-out do not start a second one.
                fragment.navigationBarHidden = true
                YoYo.with(Techniques.SlideOutDown)
                    .duration(fragment.animationDuration)
                    .withListener(ProgressVisibilityListener(fragment))
                    .playOn(fragment.navigationBar)
            }
            (oldScrollY > scrollY) && (fragment.navigationBar.visibility != View.VISIBLE) && (fragment.webView.canGoForward() || fragment.webView.canGoBack()) -> fragment.showNavigationBar()
        }
    }

    /**
     * ListenerSet calls this once for each registered listener, and each one gets the same
     * playWhenReady and state.
     */
    override fun invoke(listener: Any) {
        // The target must be a PlaybackState; its playWhenReady and state go to the listener.
        val playbackState = target as PlaybackState
        (listener as Player.Listener).onPlayerStateChanged(playbackState.playWhenReady, playbackState.playbackState)
    }

    /**
     * Any Volley error refreshes the detail view with false.
     */
    override fun onErrorResponse(error: VolleyError?) {
        (target as BaseProductDetailActivity.ProductCallback).refreshDetailView(false)
    }
}
