package com.belrito.base.util

import android.app.Activity
import android.content.Intent

/** Opens the app's own screen for a store web link: its path type and the handle it names. */
class ActivityLauncher {
    companion object {
        /** Store link types to the keys of the screens that show them. */
        private val SCREENS = mapOf("products" to "productDetail", "cart" to "basket")

        fun opens(type: String?): Boolean = SCREENS.containsKey(type)

        fun launch(activity: Activity?, type: String, handle: String?, requestCode: Int) {
            val screen = CommonFunctions.getActivityClass(SCREENS[type], false) ?: return
            activity?.startActivityForResult(Intent(activity, screen).putExtra("handle", handle), requestCode)
        }
    }
}
