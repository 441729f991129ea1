/*
 * Handles a click in one of five ways, chosen by eventType. Both the target and the eventType are
 * fixed when the listener is built. Each branch casts target to the screen or fragment type that
 * its event expects, so a mismatched pair throws ClassCastException only when the view is clicked,
 * not when the listener is created. Branches 0 to 3 each name one type. Any other number goes to
 * the category branch, which acts differently depending on the activity that hosts the fragment.
 */
package com.belrito.base.activity

import android.content.Intent
import android.os.Handler
import android.view.View
import androidx.fragment.app.Fragment
import events.LogoutEvent
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment
import com.belrito.base.util.AnalyticsManager
import com.belrito.base.util.CommonFunctions
import com.belrito.theme7.activity.Theme7MainActivity
import com.belrito.theme7.activity.Theme7MainTabbarActivity
import com.belrito.theme7.fragment.Theme7CategoryFragment
import org.greenrobot.eventbus.EventBus
import tasks.ProfileExitRunnable

class ActionClickListener4(val target: Any, val eventType: Int) :
    View.OnClickListener {

    /*
    * ActionClickListener4 events
    *
    * 0 -> add address click (CommonChooseAdressActivity)
    * 1 -> web view go back click (CommonShowcaseUrlActivity)
    * 2 -> video play button click (VideoFullscreenActivity)
    * 3 -> filter selection click (FilterHierarchyTypeFragment)
    * other -> category click (Theme7CategoryFragment)
    * */

    override fun onClick(view: View?) {
        when (eventType) {
            0 -> {
                val activity = target as CommonChooseAdressActivity
                val checkoutClass = CommonFunctions.getActivityClass("checkout", false)
                val intent = Intent(activity, checkoutClass).putExtra("from", "addressCreate")
                val from = activity.from
                // Only an address screen opened from MY_ACCOUNT logs address_create and adds
                // fromAccount=true. Any other origin, null included, sends just from=addressCreate
                // to the checkout class.
                if (from != null && from == "MY_ACCOUNT") {
                    AnalyticsManager.getInstance().logEvent("address_create", null)
                    intent.putExtra("fromAccount", true)
                }
                activity.startActivity(intent)
            }
            1 -> {
                val activity = target as CommonShowcaseUrlActivity
                // On the first page the click does nothing, because goBack is only called when the
                // web view has history.
                if (activity.webView.canGoBack()) {
                    activity.webView.goBack()
                }
            }
            2 -> {
                val activity = target as VideoFullscreenActivity
                // restart from the beginning before playing again
                if (activity.getExoPlayer().duration <= activity.getExoPlayer().currentPosition) {
                    activity.getExoPlayer().seekTo(0L)
                }
                // With the seek above, a video that has reached its end replays from 0. A paused
                // one resumes from where it stopped.
                activity.getExoPlayer().playWhenReady = true
            }
            3 -> {
                val fragment = target as FilterHierarchyTypeFragment
                (fragment.activity as CommonFiltersActivity).applySelectedFilter(fragment.selectedFilter)
                fragment.close()
            }
            else -> {
                val fragment: Fragment = target as Theme7CategoryFragment
                // The host types are checked in this order, and only the first match acts. A host
                // that matches none of them makes the click a no-op.
                if (fragment.activity is Theme7MainActivity) {
                    (fragment.activity as Theme7MainActivity).selectTab(0)
                    (fragment.activity as Theme7MainActivity).contentLayout.visibility = View.VISIBLE
                    (fragment.activity as Theme7MainActivity).secondaryLayout.visibility = View.GONE
                } else if (fragment.activity is CommonProfileDetailActivity) {
                    // The runnable is queued on the current thread's looper to run 50 ms later,
                    // and finish is called straight after. So it runs after this activity has
                    // started finishing.
                    Handler().postDelayed(ProfileExitRunnable.INSTANCE, 50L)
                    fragment.activity!!.finish()
                } else if (fragment.activity is Theme7MainTabbarActivity) {
                    // The click only posts a LogoutEvent to the default EventBus. Whatever follows
                    // is up to that event's subscribers.
                    EventBus.getDefault().post(LogoutEvent())
                }
            }
        }
    }

}
