/*
 * Handles one of two jobs, chosen by type. Type 0 turns a product link, and optionally a variant
 * link, into either a variant fetch or a product fetch. Any other type applies a chosen
 * ProductInfo to a category fragment and refreshes its list. The constructor arguments are
 * untyped, so their real types depend on type and are cast inside run.
 */
package com.belrito.base.activity

import categorylisteners.SortSelectHandler
import com.belrito.base.model.ProductInfo
import com.belrito.base.service.ApiClient2
import com.belrito.base.service.ProductFetchCallback
import com.belrito.base.service.SyncService
import com.belrito.base.util.CommonFunctions
import com.belrito.base.util.ProductLoadCallback
import com.belrito.base.util.UserSession
import com.shopify.graphql.support.ID

class CategoryLoadRunnable(
    val firstArg: Any,
    val secondArg: Any?,
    val type: Int
): Runnable {

    override fun run() {
        when (type) {
            0 -> {
                // Resolves the variant of a product link and fetches it
                val productLink = firstArg as String
                val variantLink = secondArg as String?
                val productId = CommonFunctions.extractProductId(productLink)
                // A separate variant link takes priority. When variantLink is null, the variant id
                // is looked for in the product link itself.
                val variantId = if (variantLink != null) CommonFunctions.extractVariantId(variantLink) else CommonFunctions.extractVariantId(productLink)

                if (variantId != null) {
                    val productIdList = ArrayList<String>()
                    productIdList.add(variantId)
                    ApiClient2.fetchVariants(productIdList, null, ProductFetchCallback.INSTANCE)
                } else if (UserSession.findProduct(io.realm.Realm.getDefaultInstance(), productId) == null) {
                    // No product with this id is stored locally, so the whole product is fetched
                    // and ProductLoadCallback receives the id.
                    SyncService.fetchProduct(
                        ID(productId), ProductLoadCallback(productId)
                    )
                } else {
                    // The product is stored but the link named no variant, so the id of its first
                    // stored variant is fetched instead.
                    val variant = UserSession.findProduct(io.realm.Realm.getDefaultInstance(), productId).getVariants()?.get(0)?.getVariantId()

                    val productIdList = ArrayList<String>()
                    productIdList.add(variant!!)
                    ApiClient2.fetchVariants(productIdList, null, ProductFetchCallback.INSTANCE)
                }
            }
            else -> {
                // Applies the selection to the category list and reloads it
                val selectionListener = firstArg as SortSelectHandler
                val selectedInfo: ProductInfo = secondArg as ProductInfo

                selectionListener.fragment.run {
                    productInfo = selectedInfo
                    // A filtered list is reloaded with the new info, and an unfiltered one only
                    // has its adapter reset. The sort views are hidden in both cases.
                    if (isFiltered()) {
                        loadList(reloadProgressView, true, null, loadListener)
                    } else {
                        resetAdapter()
                    }
                    hideSortViews()
                }
            }
        }
    }
}
