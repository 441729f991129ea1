/*
 * Builds the product detail's page tabs once both page fetches report done. Pages named by the
 * theme's tab config come first, then pages named by the product's tags, and each becomes a
 * clickable text tab in tabRoot in that order before setupProductTabs runs. The success flag is
 * not read, so tabs are built from whatever pages the session holds.
 */
package com.belrito.base.activity

import android.webkit.WebView
import android.widget.LinearLayout
import com.belrito.base.model.CartItem
import com.belrito.base.model.Page
import com.belrito.base.util.CommonFunctions
import com.belrito.base.util.FilterCallback
import com.belrito.base.util.UserSession
import com.belrito.base.view.BelritoTextView
import io.realm.Realm

/**
 * Once the product's custom pages are loaded (by id from the theme's tabs, by handle from its
 * "__tab:" tags), adds a tab for each page found, then the description tab.
 */
class PageServicesCompleteCallback(
    val activity: BaseProductDetailActivity,
    val product: CartItem,
    val webView: WebView,
    val tabRoot: LinearLayout
) : FilterCallback {

    override fun onResult(success: Boolean) {
        val pages = ArrayList<Page>()
        val tabs = UserSession.getThemeConfig(Realm.getDefaultInstance()).getProductDetailConfig()?.getTabs()
        for (tab in tabs ?: emptyList()) {
            // PAGEID tabs give the page id, which is put into the global id form. Other tabs find
            // their page through a metafield's namespace and key.
            val page = if ("PAGEID" == tab.getType()) {
                UserSession.findPage("gid://shopify/Page/" + tab.getContent()?.getPageId())
            } else {
                UserSession.findPage(activity.getPageIdFromMetafield(product, tab.getContent()?.getNamespace() ?: "", tab.getContent()?.getKey() ?: ""))
            }
            if (page != null) pages.add(page)
        }
        for (tag in product.getTags()) {
            // A tag such as __tab:sizing looks up the page with handle sizing. A page reached both
            // ways is added twice and gets two tabs.
            if (tag.contains("__tab") && tag.contains(":")) {
                UserSession.findPageByHandle(tag.split(":")[1])?.let { pages.add(it) }
            }
        }
        for (page in pages) {
            val tab = BelritoTextView(activity)
            tab.text = CommonFunctions.capitalize(page.getTitle())
            tab.setOnClickListener(TabClickListener(activity, page.getTitle() ?: "", page.getBody() ?: "", null))
            tabRoot.addView(tab)
        }
        activity.setupProductTabs(product, webView, tabRoot)
    }
}
