package com.belrito.base.activity

import com.belrito.base.fragment.GroupShowcaseFragment
import com.belrito.base.util.UserSession
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.realm.Realm

/** Names a group showcase's tabs by the titles of its showcases (as MultiCallbackAdapter.onConfigureTab does). */
class ShowcaseTabConfigurationStrategy(val fragment: GroupShowcaseFragment) :
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Position indexes fragment.showcases directly. A showcase the stored session does not
        // have leaves the tab with no text.
        tab.text = UserSession.getShowcaseById(Realm.getDefaultInstance(), fragment.showcases[position].getShowcaseId())?.getTitle()
    }
}
