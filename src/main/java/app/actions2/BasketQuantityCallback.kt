/*
 * Reports a basket line quantity change to analytics and the basket activity. On a successful
 * completion it posts a dispatch step to the UI thread. adapter and item are typed Any and cast
 * per method. updateQuantity expects a CommonBasketAdapter and a Storefront.CartLine, while
 * onComplete expects a TolstoyFragment and a String, so one instance can serve only one of the two
 * paths.
 */
package app.actions2

import app.tasks2.DispatchRunnable
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.adapter.CommonBasketAdapter
import com.belrito.base.fragment.TolstoyFragment
import com.belrito.base.util.AnalyticsManager
import com.belrito.base.util.FilterCallback2
import com.shopify.buy3.Storefront

class BasketQuantityCallback(val adapter: Any, val item: Any) : FilterCallback2 {
    fun updateQuantity(quantity: Int) {
        (adapter as CommonBasketAdapter)
        (item as Storefront.CartLine).run {
            // Choosing the quantity the line already has does nothing: no analytics and no
            // activity update.
            if (quantity != this.quantity) {
                if (quantity < this.quantity) {
                    // The reported delta is always positive; for example, lowering from 5 to 2
                    // reports 3 to each of the three decrease trackers.
                    AnalyticsManager.getInstance().trackDecrease(merchandise.product.id.toString(), merchandise.id.toString(), this.quantity - quantity)
                    AnalyticsManager.getInstance().trackDecreaseAlt(merchandise.product.id.toString(), merchandise.id.toString(), this.quantity - quantity)
                    AnalyticsManager.getInstance().trackDecreaseFinal(merchandise.product.id.toString(), merchandise.id.toString(), this.quantity - quantity)
                } else {
                    // A missing per-unit compare-at or regular amount is sent as an empty string;
                    // raising from 2 to 5 reports a delta of 3 to each increase tracker with the
                    // "basket" source.
                    AnalyticsManager.getInstance().trackIncrease(merchandise.product.id.toString(), merchandise.id.toString(), if (cost.compareAtAmountPerQuantity != null) cost.compareAtAmountPerQuantity.amount else "", if (cost.amountPerQuantity != null) cost.amountPerQuantity.amount else "", cost.amountPerQuantity.currencyCode.toString(), quantity - this.quantity, "basket")
                    AnalyticsManager.getInstance().trackIncreaseAlt(merchandise.product.id.toString(), merchandise.id.toString(), if (cost.compareAtAmountPerQuantity != null) cost.compareAtAmountPerQuantity.amount else "", if (cost.amountPerQuantity != null) cost.amountPerQuantity.amount else "", cost.amountPerQuantity.currencyCode.toString(), quantity - this.quantity, "basket")
                    AnalyticsManager.getInstance().trackIncreaseFinal(merchandise.product.id.toString(), merchandise.id.toString(), if (cost.compareAtAmountPerQuantity != null) cost.compareAtAmountPerQuantity.amount else "", if (cost.amountPerQuantity != null) cost.amountPerQuantity.amount else "", cost.amountPerQuantity.currencyCode.toString(), quantity - this.quantity, "basket")
                }
                (adapter.context as CommonBasketActivity).updateQuantity(id.toString(), quantity)
            }
        }
    }

    override fun onComplete(success: Boolean) {
        // A failed completion is ignored, and if the fragment has no activity the safe call skips
        // posting.
        if (success) {
            (adapter as TolstoyFragment).activity?.runOnUiThread(DispatchRunnable(adapter, item as String, 3))
        }
    }
}
