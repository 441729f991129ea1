/*
 * Toolbar click actions chosen by kind: go back from the blog, open the forgot-password screen,
 * run the search filter action, open a product list for a sub-collection, or otherwise dismiss a
 * builder's alert dialog.
 */
package com.belrito.base.activity

import android.content.Intent
import android.view.View
import com.belrito.base.fragment.AllCollectionType2SubFragment
import com.belrito.base.util.AlertDialogBuilder
import com.belrito.base.util.CommonFunctions
import com.belrito.base.util.ContentTypeUtil
import com.belrito.base.util.UserSession

class ToolbarClickListener2(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as CommonBlogActivity).onBackPressed()
            1 -> (target as CommonLoginActivity).let {
                it.startActivity(Intent(it, CommonForgotPasswordActivity::class.java))
            }
            2 -> (target as CommonSearchFilterActivity).onFilterActionClick()
            3 -> (target as AllCollectionType2SubFragment).let {
                val collectionId = it.collectionId
                // The title comes from the stored collection when the id is set and found;
                // otherwise it stays null, so the product list opens without one.
                val title =
                    if (collectionId != null && UserSession.findCollection(collectionId) != null)
                        UserSession.findCollection(collectionId)!!.getTitle()
                    else null
                // Only the host activity, list type, title and content type are passed, and every
                // other argument is null.
                CommonFunctions.openProductList(
                    it.getHostActivity(),
                    "TYPE1",
                    null,
                    title,
                    null,
                    null,
                    ContentTypeUtil.ContentType.PRODUCT.toString()
                )
            }
            else -> (target as AlertDialogBuilder).let {
                it.dialog.alertDialog.dismiss()
            }
        }
    }
}
