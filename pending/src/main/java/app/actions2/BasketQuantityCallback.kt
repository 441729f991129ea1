package app.actions2

import app.tasks2.DispatchRunnable
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.adapter.CommonBasketAdapter
import com.belrito.base.fragment.TolstoyFragment
import com.belrito.base.util.AnalyticsManager
import com.belrito.base.util.FilterCallback2
import shop.AddressFormHolder

class BasketQuantityCallback(val adapter: Any, val item: Any) : FilterCallback2 {
    /**
     * Analytics report only the difference between quantities; a picker result equal to the
     * current quantity changes nothing.
     */
    fun updateQuantity(quantity: Int) {
        (adapter as CommonBasketAdapter)
        (item as AddressFormHolder.BasketItem).run {
            if (quantity != this.quantity()) {
                if (quantity < this.quantity()) {
                    // Each decrease is sent to three trackers with the same count, for example 5
                    // down to 2 reports 3.
                    AnalyticsManager.getInstance().trackDecrease((item() as AddressFormHolder.ProductItem).product().id.value, (item() as AddressFormHolder.ProductItem).id.value, this.quantity() - quantity)
                    AnalyticsManager.getInstance().trackDecreaseAlt((item() as AddressFormHolder.ProductItem).product().id.value, (item() as AddressFormHolder.ProductItem).id.value, this.quantity() - quantity)
                    AnalyticsManager.getInstance().trackDecreaseFinal((item() as AddressFormHolder.ProductItem).product().id.value, (item() as AddressFormHolder.ProductItem).id.value, this.quantity() - quantity)
                } else {
                    // The increase delta is quantity minus current, e.g. 2 to 5 reports 3. Missing
                    // options become empty strings, but the second option's label is read
                    // unconditionally.
                    AnalyticsManager.getInstance().trackIncrease((item() as AddressFormHolder.ProductItem).product().id.value, (item() as AddressFormHolder.ProductItem).id.value, if (options().first() != null) options().first().value() else "", if (options().second() != null) options().second().value() else "", options().second().label().toString(), quantity - this.quantity(), "basket")
                    AnalyticsManager.getInstance().trackIncreaseAlt((item() as AddressFormHolder.ProductItem).product().id.value, (item() as AddressFormHolder.ProductItem).id.value, if (options().first() != null) options().first().value() else "", if (options().second() != null) options().second().value() else "", options().second().label().toString(), quantity - this.quantity(), "basket")
                    AnalyticsManager.getInstance().trackIncreaseFinal((item() as AddressFormHolder.ProductItem).product().id.value, (item() as AddressFormHolder.ProductItem).id.value, if (options().first() != null) options().first().value() else "", if (options().second() != null) options().second().value() else "", options().second().label().toString(), quantity - this.quantity(), "basket")
                }
                (adapter.context as CommonBasketActivity).updateItemQuantity(id.value, quantity)
            }
        }
    }

    /**
     * Failures are ignored; on success the update is posted to the UI thread with item used as a
     * String and dispatch code 3.
     */
    override fun onComplete(success: Boolean) {
        if (success) {
            (adapter as TolstoyFragment).activity?.runOnUiThread(DispatchRunnable(adapter, item as String, 3))
        }
    }
}
