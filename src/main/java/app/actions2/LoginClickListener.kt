/*
 * On tap, sets the action of the holder's CustomMenu to "login" and opens it through the adapter's
 * activity, changing that shared menu object.
 */
package app.actions2

import android.view.View
import com.belrito.base.adapter.CommonGroupMenuAdapter
import com.belrito.base.model.CustomMenu

class LoginClickListener(val adapter: CommonGroupMenuAdapter, val holder: CommonGroupMenuAdapter.LoginHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        (adapter.menus[holder.position] as CustomMenu).run {
            action = "login"
            adapter.activity!!.openMenuItem(this, null, true, 0)
        }
    }
}
