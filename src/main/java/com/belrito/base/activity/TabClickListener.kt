/*
 * Opens a product tab's content: a click passes the stored title, HTML description and optional
 * detail to the activity's showTabContent.
 */
package com.belrito.base.activity

import android.view.View

class TabClickListener(
    val activity: BaseProductDetailActivity,
    val tabTitle: String,
    val htmlDescription: String,
    val tabDetail: String?
) : View.OnClickListener {

    override fun onClick(v: View?) = BaseProductDetailActivity.run {
        this@TabClickListener.run {
            activity.showTabContent(tabTitle, htmlDescription, tabDetail)
        }
    }
}
