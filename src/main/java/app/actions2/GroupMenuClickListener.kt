/*
 * Handles a tap on a child item of a grouped menu. It posts a MenuSelectedEvent carrying the
 * current search text with visible set to false, then opens the tapped child. It adjusts search
 * visibility for URL sections and finally puts the child's title into the search field.
 */
package app.actions2

import android.view.View
import com.belrito.BelritoApplication
import com.belrito.base.adapter.CommonGroupMenuAdapter
import com.belrito.base.model.Menu
import events.MenuSelectedEvent
import org.greenrobot.eventbus.EventBus

class GroupMenuClickListener(val adapter: CommonGroupMenuAdapter, val groupPosition: Int, val childPosition: Int, val menu: Menu) : View.OnClickListener {
    override fun onClick(view: View?) {
        val eventBus = EventBus.getDefault()
        val event = MenuSelectedEvent(adapter.activity!!.searchText.text.toString())
        event.visible = false
        eventBus.post(event)
        // The opened item is looked up by group and child position, while the section checks below
        // use the menu passed to the constructor.
        adapter.activity!!.openMenuItem((adapter.menus[groupPosition] as Menu).childItems()[childPosition], null, true, 0)

        // For URL sections the search icon is shown and the text field hidden; no other section
        // type changes visibility here.
        if (menu.sectionType() == "URL") {
            adapter.tabbar?.searchIcon()?.visibility = View.VISIBLE
            adapter.activity!!.searchText.visibility = View.GONE
        } else if (menu.sectionType() != "BASKET" && menu.sectionType() != "URL" && menu.sectionType() != "SEARCH") {
            if ((menu.sectionType() == "MY_ORDER" && BelritoApplication.instance.loggedIn || menu.sectionType() != "MY_ORDER")
                    && (menu.sectionType() == "MY_ACCOUNT" && BelritoApplication.instance.loggedIn || menu.sectionType() != "MY_ACCOUNT")
                    && menu.sectionType() != "SHOPNEY_MESSAGE") {
                // no further change for the remaining menu types
                adapter.activity!!.searchText
            }
        }
        // Runs for every section type, after the event was already posted with the previous text.
        adapter.activity!!.searchText.text = (adapter.menus[groupPosition] as Menu).childItems()[childPosition]!!.title()
    }
}
