package com.belrito.base.activity

import categories.CategorySelectionListener
import com.belrito.base.model.ProductInfo
import com.belrito.base.service.ApiClient2
import com.belrito.base.service.ProductFetchCallback
import com.belrito.base.service.SyncService
import com.belrito.base.util.CommonFunctions
import com.belrito.base.util.ProductLoadCallback
import com.belrito.base.util.UserSession
import com.shopify.graphql.support.ID

/**
 * Shared runnable where type selects the arguments. Type 0 expects a product link string with an
 * optional variant link, and any other type expects a listener and a ProductInfo.
 */
class CategoryLoadRunnable(
    val firstArg: Any,
    val secondArg: Any?,
    val type: Int
): Runnable {

    override fun run() {
        when (type) {
            0 -> {
                // Resolves the variant of a product link and fetches it
                val category = firstArg as String
                val product = secondArg as String?
                val categoryId = CommonFunctions.extractProductId(category)
                // A variant id in the second link takes priority. Without that link, the id is
                // read from the first link.
                val productId = if (product != null) CommonFunctions.extractVariantId(product) else CommonFunctions.extractVariantId(category)

                if (productId != null) {
                    val productIdList = ArrayList<String>()
                    productIdList.add(productId)
                    ApiClient2.fetchVariants(productIdList, null, ProductFetchCallback.INSTANCE)
                } else if (UserSession.findProduct(io.realm.m0_2.U(), categoryId) == null) {
                    SyncService.fetchProduct(
                        ID(categoryId), ProductLoadCallback(categoryId)
                    )
                } else {
                    // Throws if the stored product has no variants, because of the !! below.
                    val variant = UserSession.findProduct(io.realm.m0_2.U(), categoryId).getVariants()?.get(0)?.getVariantId()

                    val productIdList = ArrayList<String>()
                    productIdList.add(variant!!)
                    ApiClient2.fetchVariants(productIdList, null, ProductFetchCallback.INSTANCE)
                }
            }
            else -> {
                // Applies the selection to the category list and reloads it
                val displayInfo = firstArg as CategorySelectionListener
                val projectInfo: ProductInfo = secondArg as ProductInfo

                displayInfo.fragment.run {
                    productInfo = projectInfo
                    // A filtered list is reloaded for the category. An unfiltered one just has its
                    // adapter reset.
                    if (isFiltered()) {
                        loadList(category, true, null, loadListener)
                    } else {
                        resetAdapter()
                    }
                    hideSortViews()
                }
            }
        }
    }
}
