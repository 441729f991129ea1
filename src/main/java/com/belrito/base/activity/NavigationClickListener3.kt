/*
 * Handles four navigation clicks by kind: the address action, web view forward, a ten-second video
 * skip ahead, or otherwise posting the target's filter on the default EventBus.
 */
package com.belrito.base.activity

import android.view.View
import events.FilterEvent
import events.FilterEventPayload
import org.greenrobot.eventbus.EventBus

class NavigationClickListener3(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as CommonChooseAdressActivity).onAddressActionClick()
            1 -> (target as CommonShowcaseUrlActivity).let {
                // Forward is tried only when the history allows it, so a click on the newest page
                // does nothing.
                if (it.webView.canGoForward()) {
                    it.webView.goForward()
                }
            }
            2 -> (target as VideoFullscreenActivity).let {
                it.getPlayer().seekTo(it.getPlayer().currentPosition + 10000)
            }
            else -> (target as FilterEvent).let {
                EventBus.getDefault().post(FilterEventPayload().also { event ->
                    event.filter = it.filter
                })
            }
        }
    }
}
