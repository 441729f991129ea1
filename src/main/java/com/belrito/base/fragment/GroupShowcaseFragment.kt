/*
 * Shows the sub-showcases of one parent showcase as pages of a ViewPager2. onCreateView reads the
 * parent id from the arguments and copies its sub-showcases from Realm into showcases. It then
 * drops any sub-showcase that is missing or outside its date range. The adapter is not set there:
 * onViewStateRestored attaches a new one after 50 ms. That adapter reopens currentPosition, which
 * onPause records. showcases is shared by the adapter and by MultiCallbackAdapter.onConfigureTab,
 * which reads titles by position, so pages and tab labels follow the same list.
 */
package com.belrito.base.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.belrito.base.activity.OrderCompletionTask
import com.belrito.base.model.ShowcaseRef
import com.belrito.base.util.CommonFunctions
import com.belrito.base.util.UserSession
import io.realm.Realm
import io.realm.RealmList
import app.tasks2.ActionRunnable
import com.belrito.R

class GroupShowcaseFragment : BaseFragment() {
    lateinit var groupVp: ViewPager2
    lateinit var showcaseId: String
    var showcases = RealmList<ShowcaseRef>()
    var currentPosition = DEFAULT_POSITION
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_group_showcase, container, false)
        groupVp = rootView.findViewById(R.id.viewPager)
        // Up to five pages on each side of the current one are kept built.
        groupVp.offscreenPageLimit = 5
        // The pager does not save its own state, so the page to reopen comes only from
        // currentPosition.
        groupVp.isSaveEnabled = false
        groupVp.isNestedScrollingEnabled = true
        //collect the showcases shown as tabs of the view pager
        showcaseId = arguments?.getString("showcaseId", "") ?: ""
        // Clearing first means a rebuilt view does not stack a second copy of the list.
        showcases.clear()
        val realm = Realm.getDefaultInstance()
        val parentShowcase = UserSession.getShowcaseById(realm, showcaseId)
        showcases.addAll(parentShowcase.getSubShowcases())

        val showcasesToRemove = RealmList<ShowcaseRef>()
        // A sub-showcase is kept only when Realm has it and its date range is active. For example,
        // three subs with one expired give two pages.
        for (showcase in parentShowcase.getSubShowcases()) {
            val subShowcase = UserSession.getShowcaseById(realm, showcase.getShowcaseId())
            if (subShowcase != null && CommonFunctions.isDateRangeActive(
                    subShowcase.getStartDate(),
                    subShowcase.getEndDate()
                )
            ) {
                continue
            } else {
                showcasesToRemove.add(showcase)
            }
        }
        if (!showcasesToRemove.isEmpty()) {
            showcases.removeAll(showcasesToRemove)
        }

        // OrderCompletionTask in mode 2 runs 10 ms after the view is returned, on the main looper.
        Handler(Looper.getMainLooper()).postDelayed(OrderCompletionTask(this, rootView, 2), 10)
        return rootView
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // This runs 50 ms after restore. A fresh adapter is built every time the view state is
        // restored, then the remembered page is shown on it.
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            groupVp.adapter = ShowcasePagerAdapter(this)
            groupVp.currentItem = currentPosition
        }, 50)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // ActionRunnable in mode 4 is queued to run 100 ms after destruction begins.
        Handler(Looper.getMainLooper()).postDelayed(ActionRunnable(this, 4), 100)
        super.onDestroy()
    }

    override fun onPause() {
        // Pausing stores the visible page, which the delayed restore in onViewStateRestored then
        // reopens.
        currentPosition = groupVp.currentItem
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("groupPosition", groupVp.currentItem)
    }

    inner class ShowcasePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        /**
         * Pages follow showcases one for one. Each is a CommonShowcaseFragment for that id, marked
         * with the source "groupShowcase".
         */
        override fun getItemCount(): Int = showcases.size

        override fun createFragment(position: Int): Fragment {
            val item = showcases[position]
            return CommonShowcaseFragment.newInstance(item.getShowcaseId(), "groupShowcase")
        }



    }

    /** The list inside the pager, which holds the pages' views. */
    fun getRecyclerView(): androidx.recyclerview.widget.RecyclerView =
        groupVp.getChildAt(0) as androidx.recyclerview.widget.RecyclerView

    /** The context of the screen that shows the group, as the tab styling reads it. */
    val showcaseContext: android.content.Context get() = getmContext()

    companion object {
        // The first page is shown until onPause records another.
        private const val DEFAULT_POSITION = 0
        const val GROUP_PRODUCTS_LIST = "groupProductsList"
    }
}
