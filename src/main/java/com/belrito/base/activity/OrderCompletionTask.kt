/*
 * Runs one of three deferred UI actions, chosen by type, against target and payload objects that
 * it casts to the expected classes. Type 0 handles a completed checkout for a basket activity. The
 * first time, it strips the order id and, when that id is non-empty, reports the purchase to each
 * analytics integration that is enabled; it then either finishes the order flow or shows a
 * thank-you dialog. Any later run for that activity restarts the home screen once instead. Type 1
 * appends fetched product reviews to a review list adapter, and any other type wires a showcase
 * fragment's view pager to its tab layout and styles the tabs; the tracking blocks all read the
 * same current cart and cart lines, each opening and closing its own Realm instance around its
 * lookups.
 */
package com.belrito.base.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.appsflyer.AppsFlyerLib
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.belrito.BelritoApplication
import com.belrito.R
import com.belrito.base.adapter.ReviewListAdapter
import com.belrito.base.fragment.GroupShowcaseFragment
import com.belrito.base.model.FontWeight
import com.belrito.base.model.Integration
import com.belrito.base.model.ShareData
import com.belrito.base.model.klaviyo.FirebaseItem
import com.belrito.base.util.AlertDialogBuilder
import com.belrito.base.util.AnalyticsManager
import com.belrito.base.util.AppConfigHelper
import com.belrito.base.util.CommonFunctions
import com.belrito.base.util.DialogRunClickListener
import com.belrito.base.util.BelritoAlertDialogBuilder
import com.belrito.base.util.UserSession
import com.shopify.buy3.Storefront
import com.shopify.checkoutsheetkit.lifecycleevents.CheckoutCompletedEvent

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.BranchContentSchema
import io.branch.referral.util.BranchEvent
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.CurrencyType
import io.realm.Realm
import io.swagger.client.model.ProductReview
import io.swagger.client.model.ProductReviewResponseWrapper

import java.math.BigDecimal
import java.util.ArrayList
import java.util.Currency
import java.util.HashMap
import java.util.Locale

import klaviyo.KlaviyoEvents
import klaviyo.OrderProfileBuilder
import klaviyo.OrderPropertiesBuilder
import ordertracking.OrderProducts
import ordertracking.OrderTracker
import org.json.JSONArray
import pricing.PriceFormatter
import tracking.ConversionTracking
import trackingmodel.ConversionProduct

/**
 * target and payload are untyped, and run casts them according to type, so a pairing that does not
 * match fails with a ClassCastException at run time. Type 0 expects a CheckoutEventListener with a
 * CheckoutCompletedEvent, type 1 a CommonReviewListActivity with an array whose first element is a
 * ProductReviewResponseWrapper, and any other value a GroupShowcaseFragment with its root View.
 */
class OrderCompletionTask(
    val target: Any,
    val payload: Any,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val completionListener = target as CommonBasketActivity.CheckoutEventListener
                val completedEvent = payload as CheckoutCompletedEvent
                // Inside with, orderProcessed, reviewRedirected, getCurrentActivity and
                // completeOrderFlow resolve against the basket activity behind the listener, so
                // both flags live on that activity and are shared by every task run for it.
                with(completionListener.basketActivity) {
                    // The flag is set before any tracking, so a second completion event for the
                    // same activity skips reporting and goes to the redirect branch instead.
                    if (!orderProcessed) {
                        orderProcessed = true

                        AppConfigHelper.getInstance()
                        val orderId = completedEvent.orderDetails.id

                        // An empty or null order id skips all tracking, but the pending order is
                        // still cleared and the dialog or completion flow below still runs.
                        if (!TextUtils.isEmpty(orderId)) {
                            // Drop any query part appended to the order id
                            var order: String? = orderId
                            // Only the part before the first "?" is kept: "12345?key=abc" splits
                            // into "12345" and "key=abc" and keeps "12345", while "12345?" splits
                            // into "12345" and "", dropLastWhile removes the empty tail, and
                            // "12345" remains. An id without "?" is left untouched.
                            if (order != null && order.contains("?")) {
                                order = order.split("\\?".toRegex())
                                    .dropLastWhile { it.isEmpty() }
                                    .toTypedArray()[0]
                            }
                            var analyticsManager = AnalyticsManager.getInstance()
                            // The pending event held by the manager is filled in place with the
                            // order-created fields and then sent; fields not set here keep the
                            // values it already had.
                            val item = analyticsManager.pendingEvent
                            val basketId = CommonFunctions.getBasketId()
                            val total =
                                CommonFunctions.priceToFloat(
                                    BelritoApplication.instance.currentCart.cost.subtotalAmount.amount
                                )
                            item.eventType = ShareData.EventType.ORDER_CREATED.toString()
                            item.eventSource = ShareData.EventSource.BASKET.toString()
                            item.referenceId = basketId
                            item.amount = total
                            analyticsManager.sendEvent(item)

                            var cart =
                                BelritoApplication.instance.currentCart
                            // The Klaviyo profile attributes are built from the current cart,
                            // while the properties builder takes no arguments.
                            if (Integration.isKlaviyoActive()) {
                                val event = KlaviyoEvents.buildEvent(
                                    "Order Placed",
                                    KlaviyoEvents.toAttributes(OrderProfileBuilder(cart)),
                                    KlaviyoEvents.wrapProperties(KlaviyoEvents.toAttributes(OrderPropertiesBuilder()))
                                )
                                KlaviyoEvents.post(
                                    "https://a.klaviyo.com/client/events/?company_id=",
                                    event
                                )
                            }
                            analyticsManager = AnalyticsManager.getInstance()
                            cart =
                                BelritoApplication.instance.currentCart
                            val eventName = "af_purchase"
                            // af_purchase carries the order id only when it is non-empty, the cart
                            // id as receipt, the deduplicated content ids and the total unit
                            // count, plus revenue and currency when the cart has a total amount.
                            if (Integration.isAppsFlyerActive()) {
                                val additionalParameters =
                                    HashMap<String?, Any?>()
                                if (!TextUtils.isEmpty(order)) {
                                    additionalParameters["af_order_id"] = order
                                }
                                var receiptId =
                                    cart.id.toString()
                                // The receipt id is cut at its first "?" in the same way as the
                                // order id.
                                if (receiptId.contains("?")) {
                                    receiptId = receiptId.split(
                                        "\\?".toRegex()
                                    ).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                                }
                                additionalParameters["af_receipt_id"] = receiptId
                                val productNames =
                                    ArrayList<Any?>()
                                for (c in BelritoApplication.instance.getCartLines()) {
                                    productNames.add((c.merchandise as Storefront.ProductVariant).title)
                                }

                                val collectionIds =
                                    ArrayList<Any?>()
                                val af_content_type =
                                    ArrayList<Any?>()
                                // af_quantity counts units, not lines: lines with quantities 3 and
                                // 1 give 4, whereas the Facebook block below would report 2.
                                var af_quantity = 0
                                val realm = Realm.getDefaultInstance()
                                for (c in BelritoApplication.instance.getCartLines()) {
                                    af_quantity += c.quantity
                                    // Lines whose product is not in the local Realm still add to
                                    // af_quantity but contribute no content id.
                                    val productObj = UserSession.findProduct(
                                        realm,
                                        (c.merchandise as Storefront.ProductVariant).product.id.toString()
                                    )
                                    if (productObj != null) {
                                        if (productObj.collectionId != null && !collectionIds.contains(
                                                productObj.collectionId
                                            )
                                        ) {
                                            collectionIds.add(productObj.collectionId)
                                        }
                                        // The contains check keeps each content id once, even when
                                        // several variants of the same product are in the cart.
                                        if (!af_content_type.contains(productObj.contentId)) {
                                            af_content_type.add(productObj.contentId)
                                        }
                                    }
                                }
                                // The Realm is closed only after the loop, because the product
                                // objects returned by findProduct are read inside it and cannot be
                                // read once the instance is closed.
                                realm.close()

                                additionalParameters["af_content_list"] =
                                    af_content_type

                                additionalParameters["af_quantity"] = af_quantity
                                // When the cart or its total amount is null, revenue and currency
                                // are left out of the parameters rather than sent as zero.
                                if (BelritoApplication.instance.currentCart !=
                                    null && BelritoApplication.instance.currentCart.cost
                                        .totalAmount != null
                                ) {
                                    additionalParameters["af_revenue"] = CommonFunctions.priceToDouble(
                                        BelritoApplication.instance.currentCart.cost
                                            .totalAmount.amount
                                    )
                                    additionalParameters["af_currency"] =
                                        BelritoApplication.instance.currentCart.cost
                                            .totalAmount.currencyCode
                                            .toString()
                                }
                                AppsFlyerLib.getInstance().logEvent(
                                    BelritoApplication.instance.applicationContext,
                                    eventName,
                                    additionalParameters
                                )
                            }
                            analyticsManager = AnalyticsManager.getInstance()
                            // Conversion tracking logs one orderSuccess event for the basket, then
                            // one conversion entity for each cart line whose variant is found
                            // locally.
                            if (Integration.isConversionTrackingActive()) {
                                val revenue: Float =
                                    CommonFunctions.priceToFloat(
                                        BelritoApplication.instance.currentCart.cost
                                            .totalAmount.amount
                                    )

                                var orderId = order
                                var dynamicTrackingEvent: ConversionProduct
                                val dynamicTrackingEvents =
                                    ArrayList<ConversionProduct>()
                                // The discount is what the lines' discounts take off their costs.
                                var discount = BigDecimal.ZERO
                                val realm = Realm.getDefaultInstance()
                                for (c in BelritoApplication.instance.getCartLines()) {
                                    // A line costing 20.00 before its discounts and 15.00 after
                                    // adds 5.00; over lines of 5.00 and 2.50 the sent
                                    // discountAmount is 7.5.
                                    discount += BigDecimal(c.cost.subtotalAmount.amount) - BigDecimal(c.cost.totalAmount.amount)
                                    // A line whose normalised variant id is not found locally
                                    // still counts toward the discount but produces no
                                    // ConversionProduct.
                                    val product =
                                        UserSession.findVariant(
                                            realm,
                                            CommonFunctions.normalizeId((c.merchandise as Storefront.ProductVariant).id.toString())
                                        )
                                    // The name is the variant title followed by each selected
                                    // option value, joined with "-": title "Shirt" with options
                                    // "Red" and "M" gives "Shirt-Red-M". Without a local variant
                                    // it is just the title.
                                    var variant_name = (c.merchandise as Storefront.ProductVariant).title
                                    val sb = StringBuilder()
                                    sb.append(variant_name)
                                    if (product != null) {
                                        for (po in product.selectedOptions) {
                                            sb.append("-").append(po.value)
                                        }
                                    }
                                    variant_name = sb.toString()

                                    // This block sends the numeric form of the variant id from
                                    // getNumericId, while the Branch and order-tracking blocks use
                                    // the full id string.
                                    val attribute_id =
                                        java.lang.String.valueOf(
                                            CommonFunctions.getNumericId(
                                                (c.merchandise as Storefront.ProductVariant).id
                                            )
                                        )
                                    val variant_price: Float =
                                        CommonFunctions.priceToFloat(
                                            (c.merchandise as Storefront.ProductVariant).price.amount
                                        )
                                    // price stays 0.00 when the local variant has no price.
                                    var price = 0.00
                                    if (product != null && product.price != null) {
                                        price = product.price.toDouble()
                                    }
                                    if (product != null) {
                                        dynamicTrackingEvent = ConversionProduct(
                                            variant_name,
                                            attribute_id,
                                            c.quantity.toInt(),
                                            if (product.compareAtPrice != null) product.compareAtPrice else null,
                                            price,
                                            c.cost.totalAmount.currencyCode.toString(),
                                            null
                                        )
                                        dynamicTrackingEvents.add(dynamicTrackingEvent)
                                    }
                                }
                                realm.close()
                                if (orderId != null && orderId.contains("?")) {
                                    orderId = orderId.split("\\?".toRegex())
                                        .dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                                }
                                val afTracker =
                                    ConversionTracking.getTracker()
                                val trackedBasketId = CommonFunctions.getBasketId()
                                val orderSuccessParams = HashMap<String, Any?>()
                                orderSuccessParams["basketId"] = trackedBasketId
                                orderSuccessParams["orderId"] = orderId
                                orderSuccessParams["totalAmount"] = revenue.toDouble()
                                orderSuccessParams["discountAmount"] = discount.toDouble()
                                orderSuccessParams["discountName"] = null
                                orderSuccessParams["couponName"] = null
                                orderSuccessParams["promotionName"] = null
                                orderSuccessParams["paymentMethod"] = null
                                // The order event is logged before the per-product entities, and
                                // each entity carries the same orderId.
                                afTracker.client.logEvent("orderSuccess", orderSuccessParams)
                                for (trackedProduct in dynamicTrackingEvents) {
                                    val conversionParams = HashMap<String, Any?>()
                                    conversionParams["orderId"] = orderId
                                    conversionParams["entity"] = "products"
                                    conversionParams["id"] = trackedProduct.name
                                    conversionParams["variant"] = trackedProduct.variant
                                    conversionParams["quantity"] = trackedProduct.quantity
                                    conversionParams["price"] = trackedProduct.price
                                    conversionParams["discountedPrice"] = trackedProduct.discountedPrice
                                    conversionParams["currency"] = trackedProduct.currency
                                    conversionParams["supplierId"] = trackedProduct.supplierId
                                    afTracker.client.logEntity("conversion", conversionParams)
                                }
                            }

                            analyticsManager = AnalyticsManager.getInstance()

                            if (order != null && order.contains("?")) {
                                order = order.split("\\?".toRegex())
                                    .dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                            }

                            //BRANCH INTEGRATION
                            if (Integration.isBranchActive()) {
                                // One BranchUniversalObject is created before the loop and
                                // reconfigured for each line that has a local variant. If no line
                                // has one, the object is added to the event with none of these
                                // fields set.
                                val branchUniversalObject = BranchUniversalObject()
                                val orderId = order
                                cart =
                                    BelritoApplication.instance.currentCart
                                val realm = Realm.getDefaultInstance()
                                for (c in BelritoApplication.instance.getCartLines()) {
                                    val product =
                                        UserSession.findVariant(
                                            realm,
                                            CommonFunctions.normalizeId((c.merchandise as Storefront.ProductVariant).id.toString())
                                        )
                                    var variant_name = (c.merchandise as Storefront.ProductVariant).title
                                    val sb = StringBuilder()
                                    sb.append(variant_name)
                                    if (product != null) {
                                        for (po in product.selectedOptions) {
                                            sb.append("-").append(po.value)
                                        }
                                    }
                                    variant_name = sb.toString()
                                    // Branch uses the full variant id string as the canonical
                                    // identifier.
                                    val attribute_id = (c.merchandise as Storefront.ProductVariant).id.toString()
                                    var price = 0.00
                                    if (product != null && product.price != null) {
                                        price = product.price.toDouble()
                                    }

                                    // Only the last matching cart line ends up in the single tracked object
                                    if (product != null) {
                                        branchUniversalObject.setContentDescription("order_created")
                                        branchUniversalObject.setCanonicalIdentifier(attribute_id)
                                        branchUniversalObject.setContentIndexingMode(
                                            BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC
                                        )
                                        branchUniversalObject.setLocalIndexMode(
                                            BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC
                                        )

                                        val contentMetadata = ContentMetadata()
                                        contentMetadata.addCustomMetadata("productId", product.productId)
                                        contentMetadata.setContentSchema(BranchContentSchema.COMMERCE_PRODUCT)
                                        contentMetadata.setQuantity(
                                            c.quantity
                                                .toDouble()
                                        )
                                        contentMetadata.setProductName(variant_name)
                                        // The metadata currency comes from the cart total's
                                        // currency code, while the event currency below comes from
                                        // the shop info. Enum valueOf needs the code to match a
                                        // CurrencyType constant name exactly.
                                        val currency =
                                            CurrencyType
                                                .valueOf(
                                                    cart.cost.totalAmount.currencyCode
                                                        .toString()
                                                )
                                        contentMetadata.setPrice(price, currency)

                                        branchUniversalObject.setContentMetadata(contentMetadata)
                                    }
                                }
                                realm.close()
                                // The event carries a single content item, the stripped order id
                                // as transaction id, and "order_created" as description.
                                val event = BranchEvent(
                                    BRANCH_STANDARD_EVENT.INITIATE_PURCHASE
                                )
                                    .addContentItems(branchUniversalObject)
                                    .setTransactionID(orderId)
                                    .setDescription("order_created")

                                event.setCurrency(
                                    CurrencyType
                                        .valueOf(BelritoApplication.instance.getShopInfo().currencyCode)
                                )
                                event.logEvent(BelritoApplication.instance.applicationContext)
                            }

                            //Order placed with products Data
                            analyticsManager = AnalyticsManager.getInstance()
                            // This tracker receives amounts in minor units: each price is
                            // multiplied by 100 and rounded to an Int.
                            if (analyticsManager.isOrderTrackingEnabled()) {
                                cart =
                                    BelritoApplication.instance.currentCart
                                val products =
                                    OrderProducts()
                                val realm = Realm.getDefaultInstance()
                                for (c in BelritoApplication.instance.getCartLines()) {
                                    val product =
                                        UserSession.findVariant(
                                            realm,
                                            (c.merchandise as Storefront.ProductVariant).id.toString()
                                        )
                                    var variant_name = (c.merchandise as Storefront.ProductVariant).title
                                    val sb = StringBuilder()
                                    sb.append(variant_name)
                                    if (product != null) {
                                        for (po in product.selectedOptions) {
                                            sb.append("-").append(po.value)
                                        }
                                    }
                                    variant_name = sb.toString()

                                    val attribute_id = (c.merchandise as Storefront.ProductVariant).id.toString()
                                    // Rounding matters here: 12.34 as a float times 100 comes out
                                    // just under 1234, so Math.round gives 1234 where truncation
                                    // would give 1233.
                                    val price: Int = Math.round(
                                        100 * CommonFunctions.priceToFloat(
                                            (c.merchandise as Storefront.ProductVariant).price.amount
                                        )
                                    )
                                    val qty = c.quantity
                                    // Each product row is a positional JSON array of the variant
                                    // id, the name, an empty string, the formatted price and the
                                    // quantity as text, in that order.
                                    val product_custom_parameters =
                                        JSONArray()
                                    product_custom_parameters.put(attribute_id)
                                    if (variant_name != null) {
                                        product_custom_parameters.put(variant_name)
                                    }
                                    product_custom_parameters.put("")
                                    product_custom_parameters.put(PriceFormatter.format(price))
                                    product_custom_parameters.put(qty.toString())
                                    // Rows are keyed by variant id, so two lines with the same
                                    // variant id leave only the later row.
                                    products.items[attribute_id] = product_custom_parameters
                                }
                                realm.close()

                                // A total of 59.90 becomes 5990.0 here, and Math.round in the
                                // entry constructor yields 5990.
                                val revenue: Float =
                                    100 * CommonFunctions.priceToFloat(
                                        cart.cost.totalAmount.amount
                                    )
                                val subtotal: Float =
                                    100 * CommonFunctions.priceToFloat(
                                        cart.cost.subtotalAmount.amount
                                    )
                                val shippingCharges: Float =
                                    100 * CommonFunctions.priceToFloat(
                                        if (cart.cost.totalTaxAmount != null) cart.cost.totalTaxAmount.amount else null
                                    )
                                val taxCharges: Float = 0.00f

                                // The entry is built from the tracker config, the stripped order
                                // id and the rounded revenue. Subtotal, shipping, tax and products
                                // are then set on it, and it is sent last.
                                val orderEntry: OrderTracker.OrderEntry =
                                    OrderTracker
                                        .OrderEntry(OrderTracker(analyticsManager.trackingConfig), order, Math.round(revenue))
                                orderEntry.subtotal = Math.round(subtotal)
                                orderEntry.shipping = Math.round(shippingCharges)
                                orderEntry.tax = Math.round(taxCharges * 100)
                                orderEntry.products = products
                                orderEntry.send(analyticsManager.trackingClient)
                            }
                            analyticsManager = AnalyticsManager.getInstance()

                            // Unlike order tracking, the purchase bundle carries plain decimal
                            // amounts, not minor units.
                            if (Integration.isGoogleAnalyticsActive()) {
                                cart =
                                    BelritoApplication.instance.currentCart
                                val revenue: Double =
                                    CommonFunctions.priceToDouble(
                                        cart.cost.totalAmount.amount
                                    )
                                val tax: Double =
                                    CommonFunctions.priceToDouble(if (cart.cost.totalTaxAmount != null) cart.cost.totalTaxAmount.amount else null)
                                val bundle = Bundle()
                                val productList =
                                    ArrayList<FirebaseItem>()

                                for (c in BelritoApplication.instance.getCartLines()) {
                                    val item = FirebaseItem()
                                    item.id = (c.merchandise as Storefront.ProductVariant).id.toString()
                                    item.name = (c.merchandise as Storefront.ProductVariant).title
                                    item.quantity =
                                        c.quantity
                                    // Each item's price is the per-unit amount of its line, not
                                    // the line total.
                                    item.price =
                                        CommonFunctions.priceToDouble(c.cost.amountPerQuantity.amount)
                                    productList.add(item)
                                }

                                bundle.putString("transaction_id", order)
                                bundle.putDouble("tax", tax)
                                bundle.putDouble("value", revenue)
                                bundle.putString(
                                    "currency",
                                    cart.cost
                                        .totalAmount.currencyCode
                                        .toString()
                                )

                                // The array is sized to the product list and filled index by
                                // index, so its order matches the cart lines.
                                val pList =
                                    arrayOfNulls<Parcelable>(productList.size)
                                for (i in productList.indices) {
                                    pList[i] = analyticsManager.createItemBundle(
                                        productList[i].id,
                                        productList[i].name,
                                        productList[i].quantity,
                                        productList[i].price
                                    )
                                }
                                bundle.putParcelableArray("items", pList)

                                // Only the exact value "true" for the ga integration's
                                // stopPurchaseEvent sends the bundle as mobile_purchase; any other
                                // value, including null, sends it as purchase.
                                if ("true" != Integration.getIntegrationValue(
                                        "ga",
                                        "stopPurchaseEvent"
                                    )
                                ) {
                                    analyticsManager.firebaseAnalytics.logEvent(
                                        "purchase",
                                        bundle
                                    )
                                } else {
                                    analyticsManager.firebaseAnalytics.logEvent(
                                        "mobile_purchase",
                                        bundle
                                    )
                                }
                            }
                            analyticsManager = AnalyticsManager.getInstance()

                            // Facebook reporting also needs a non-empty app id, not just an active
                            // integration.
                            if (Integration.isFacebookActive() &&
                                !TextUtils.isEmpty(Integration.getFacebookAppId())
                            ) {
                                val metaDataParams = Bundle()
                                cart = BelritoApplication.instance.currentCart
                                // A purchase is logged only for a cart with at least one line and
                                // a total amount whose value and currency code are both present;
                                // otherwise nothing is sent.
                                if (cart != null &&
                                    cart.lines != null &&
                                    cart.lines.nodes != null &&
                                    !cart.lines.nodes.isEmpty()
                                ) {
                                    if (cart.cost != null &&
                                        cart.cost.totalAmount != null &&
                                        cart.cost.totalAmount.amount != null &&
                                        cart.cost.totalAmount.currencyCode != null
                                    ) {
                                        // fb_num_items counts cart lines, not units: lines with
                                        // quantities 3 and 1 give 2.
                                        metaDataParams.putInt(
                                            "fb_num_items",
                                            cart.lines
                                                .nodes.size
                                        )
                                        metaDataParams.putString(
                                            "fb_content_id",
                                            order
                                        )
                                        metaDataParams.putString(
                                            "fb_content_type",
                                            "product"
                                        )
                                        val logger =
                                            analyticsManager.appEventsLogger()
                                        val parsedRevenue =
                                            BigDecimal.valueOf(
                                                CommonFunctions
                                                    .priceToDouble(cart.cost.totalAmount.amount)
                                            )
                                        val purchasedCurrency =
                                            Currency.getInstance(
                                                cart.cost.totalAmount.currencyCode
                                                    .toString()
                                            )
                                        logger.logPurchase(
                                            parsedRevenue,
                                            purchasedCurrency,
                                            metaDataParams
                                        )
                                    }
                                }
                            }
                            analyticsManager = AnalyticsManager.getInstance()

                            // The Adjust event token is the tokens map's entry for order_created,
                            // so nothing is tracked when the map is null.
                            if (Integration.isAdjustActive()) {
                                if (analyticsManager.adjustTokens != null) {
                                    val event = AdjustEvent(
                                        analyticsManager.adjustTokens
                                            .get("order_created")
                                    )
                                    cart = BelritoApplication.instance.currentCart
                                    val revenue: Double =
                                        CommonFunctions.priceToDouble(
                                            cart.cost.totalAmount.amount
                                        )
                                    val tax: Double =
                                        CommonFunctions.priceToDouble(if (cart.cost.totalTaxAmount != null) cart.cost.totalTaxAmount.amount else null)
                                    // Each value is added both as a callback and as a partner
                                    // parameter. Numbers are sent as their Double text, so a total
                                    // of 59.90 goes out as "59.9".
                                    event.addCallbackParameter(
                                        "transaction_id",
                                        order
                                    )
                                    event.addPartnerParameter(
                                        "transaction_id",
                                        order
                                    )
                                    event.addCallbackParameter(
                                        "tax",
                                        tax.toString()
                                    )
                                    event.addPartnerParameter("tax", tax.toString())
                                    event.addCallbackParameter(
                                        "value",
                                        revenue.toString()
                                    )
                                    event.addPartnerParameter(
                                        "value",
                                        revenue.toString()
                                    )
                                    event.addCallbackParameter(
                                        "currency",
                                        cart.cost
                                            .totalAmount.currencyCode
                                            .toString()
                                    )
                                    event.addPartnerParameter(
                                        "currency",
                                        cart.cost
                                            .totalAmount.currencyCode
                                            .toString()
                                    )
                                    Adjust.trackEvent(event)
                                }
                            }
                        }

                        // The pending order is cleared on every first completion, whether or not
                        // any tracking ran.
                        CommonFunctions.setPendingOrder(null)
                        val realm = Realm.getDefaultInstance()
                        // The setting is copied into a local before realm.close(), because the
                        // settings object cannot be read after the instance is closed.
                        val orderDialogDisabled = UserSession.findAppSettings(realm).isOrderDialogDisabled
                        realm.close()
                        // When the dialog is disabled, completeOrderFlow runs at once; otherwise
                        // this branch ends once the dialog is shown, and later steps wait for the
                        // user.
                        if (orderDialogDisabled) {
                            completeOrderFlow()
                        } else {
                            val dialogBuilder =
                                AlertDialogBuilder(getCurrentActivity())
                            // The action is built from the basket activity and runs when OK is
                            // pressed, through the DialogRunClickListener attached below.
                            val onButtonClickListener: Runnable? =
                                CommonBasketActivity.createOrderSuccessAction(
                                    this
                                )
                            // The title is the thank-you string upper-cased with the device's
                            // default locale, followed by the order-success message and the
                            // success icon.
                            dialogBuilder.dialog =
                                BelritoAlertDialogBuilder(
                                    dialogBuilder.context,
                                    BelritoApplication.instance.resources
                                        .getString(R.string.application_alert_message_thank_you)
                                        .uppercase(Locale.getDefault()),
                                    BelritoApplication.instance
                                        .resources
                                        .getString(R.string.checkout_alert_message_order_succes),
                                    null,
                                    null,
                                    R.drawable.order_success_icon,
                                    -1
                                )
                            dialogBuilder.dialog.show()
                            AlertDialogBuilder.applyDialogStyle(dialogBuilder.dialog, dialogBuilder.context)
                            // The OK label is upper-cased with the default locale, matching the
                            // title.
                            dialogBuilder.dialog.positiveButton
                                .setText(
                                    BelritoApplication.instance
                                        .resources.getString(R.string.button_title_ok)
                                        .uppercase(Locale.getDefault())
                                )
                            AlertDialogBuilder.applyButtonStyle(
                                dialogBuilder.context,
                                dialogBuilder.dialog.positiveButton
                            )
                            dialogBuilder.dialog.positiveButton
                                .setOnClickListener(
                                    DialogRunClickListener(
                                        dialogBuilder,
                                        onButtonClickListener
                                    )
                                )
                            dialogBuilder.dialog.positiveButton.visibility = View.VISIBLE

                            CommonFunctions.setPendingOrder(null)
                        }
                    } else {
                        // This branch runs only for a completion event after the order was
                        // processed, and reviewRedirected limits the restart to once per activity.
                        if (!reviewRedirected) {
                            reviewRedirected = true
                            // The destination activity class is derived from the configured home
                            // screen type.
                            val homeScreenType = CommonFunctions.getHomeScreenType()
                            val activityClass =
                                CommonFunctions.getActivityClass(
                                    homeScreenType,
                                    true
                                )
                            val intent =
                                Intent(getCurrentActivity(), activityClass)
                            // The extra is "review" when openReviewAfterOrder is set and an empty
                            // string otherwise.
                            intent.putExtra(
                                "from",
                                if (BelritoApplication.instance.openReviewAfterOrder) "review" else ""
                            )
                            // NEW_TASK together with CLEAR_TASK makes the home activity the root
                            // of a fresh task, dropping the earlier screens from the back stack.
                            // The current activity is also finished explicitly.
                            intent.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

                            getCurrentActivity().startActivity(intent)
                            (getCurrentActivity() as BelritoBaseActivity).finish()
                        }
                    }
                }
            }
            1 -> {
                val reviewListActivity = target as CommonReviewListActivity
                val responses = payload as Array<*>
                val adapter: ReviewListAdapter = reviewListActivity.reviewListAdapter
                // Only the first element of the payload array is read. Its reviews are added to
                // those already held by the adapter rather than replacing them.
                val list: List<ProductReview> = (responses[0] as ProductReviewResponseWrapper).reviews
                adapter.reviews.addAll(list)
                // notifyDataSetChanged makes the list rebind every row, including those added
                // earlier.
                adapter.notifyDataSetChanged()
            }

            else -> {
                val fragment = target as GroupShowcaseFragment
                val view = payload as View
                // When the fragment has no activity, let is skipped and the pager's adapter is set
                // to null.
                fragment.groupVp.adapter = fragment.activity?.let { fragment.ShowcasePagerAdapter(fragment) }
                // Without showcaseContext, the pager keeps its adapter but the tabs are neither
                // styled nor attached.
                if (fragment.showcaseContext != null) {
                    val tabLayout: TabLayout =
                        view.findViewById(R.id.tabLayout)
                    // Unselected tabs use color_69, while selected tabs and the indicator use the
                    // primary color.
                    tabLayout.setTabTextColors(
                        fragment.showcaseContext
                            .resources.getColor(R.color.color_69),
                        CommonFunctions.getPrimaryColor()
                    )
                    tabLayout.setSelectedTabIndicatorColor(CommonFunctions.getPrimaryColor())
                    // Four or more showcases always scroll. With three or fewer, the stored
                    // showcase setting decides: two showcases scroll only if isScrollableTabs is
                    // true, and otherwise the tabs share the width as fixed tabs.
                    if (fragment.showcases.size > 3) {
                        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
                    } else {
                        val realm = Realm.getDefaultInstance()
                        val scrollableTabs = UserSession.findShowcase(realm, fragment.showcaseId).isScrollableTabs
                        realm.close()
                        if (scrollableTabs) {
                            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
                        } else {
                            tabLayout.tabMode = TabLayout.MODE_FIXED
                        }
                    }
                    // attach() creates one tab per pager page through
                    // ShowcaseTabConfigurationStrategy, so the font loop below must run after it
                    // to find any tab views.
                    TabLayoutMediator(
                        tabLayout, fragment.groupVp,
                        ShowcaseTabConfigurationStrategy(fragment)
                    ).attach()

                    // With zero or one showcase the tab row is hidden, but its tabs are still
                    // created and styled.
                    if (fragment.showcases.size < 2) {
                        tabLayout.visibility = View.GONE
                    }

                    //Set custom fonts to tabs
                    val vg = tabLayout.getChildAt(0) as ViewGroup
                    // The tab layout's first child is its tab strip, and each child of the strip
                    // is one tab view. Every TextView directly inside a tab view gets the
                    // medium-weight font.
                    val tabsCount = vg.childCount
                    for (j in 0 until tabsCount) {
                        val vgTab = vg.getChildAt(j) as ViewGroup
                        val tabChildsCount = vgTab.childCount
                        for (i in 0 until tabChildsCount) {
                            val tabViewChild = vgTab.getChildAt(i)
                            if (tabViewChild is TextView) {
                                // A font that fails to load affects only the current TextView; the
                                // loops carry on with the remaining tabs.
                                try {
                                    tabViewChild.setTypeface(
                                        CommonFunctions.getTypeface(
                                            fragment.showcaseContext,
                                            fragment.showcaseContext.getString(
                                                CommonFunctions
                                                    .getFontNameResId(
                                                        fragment.showcaseContext,
                                                        FontWeight.MEDIUM.toString()
                                                    )
                                            )
                                        )
                                    )
                                } catch (e: Exception) {
                                    // The tab keeps its default typeface when the font cannot be loaded
                                }
                            }
                        }
                    }
                }
            }
        }

    }
}
