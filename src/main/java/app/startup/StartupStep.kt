/*
 * Builds Shopify Storefront GraphQL selections and handles Facebook SDK and Firebase callbacks
 * from one class whose kind field picks the branch each overridden method takes. The query
 * definitions write into the query's shared StringBuilder, so every nested query object and helper
 * call appends to the same text, the call order is the output order, and each '{' must be matched
 * by a later '}'. extract maps a Context to a device-type label. onCompleted either starts
 * FeatureModule or installs crash handling and uploads stored instrument reports. The mutation
 * definition hands its builder to ServiceMutationDefinition, and no method keeps state beyond
 * kind.
 */
package app.startup

import android.content.Context
import android.os.Build
import android.util.Log
import com.facebook.GraphRequest
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.belrito.BelritoApplication
import com.belrito.base.activity.PreferenceAndQueryHelper
import com.belrito.base.service.ResultCallback
import com.belrito.base.service.ServiceMutationDefinition
import crashreport.CrashHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.FacebookSdk
import com.facebook.GraphRequestBatch
import com.facebook.internal.FeatureManager
import com.facebook.internal.Utility
import com.shopify.buy3.Storefront
import fbmodule.FeatureModule
import instrument.ReportAnalyzer
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import instrument.ReportFileFilter
import instrument.ReportUploadCallback
import java.io.File
import org.json.JSONException
import org.json.JSONObject
import querytext.ArgumentText
import querytext.FieldSwitch
import queryparts.FieldText
import querytext.QueryParts
import querytext.FieldStarts

// One shared implementation for several callbacks and query definitions; `kind` selects the behaviour.
class StartupStep(@JvmField val kind: Int) : FeatureManager.Callback, LibraryVersionComponent.VersionExtractor<Any?>, ResultCallback,
    Storefront.CustomerQueryDefinition, Storefront.ImageQueryDefinition, Storefront.MutationQueryDefinition {

    /**
     * Each constant fixes one `kind`. `define(ImageQuery)` treats 5 apart from every other kind, and
     * `onCompleted` treats 0 apart from every other kind, so any kind but 0 runs the
     * crash-reporting branch there.
     */
    companion object {
        @JvmField val ACTIVITY_TRACKER = StartupStep(0)
        @JvmField val CRASH_REPORTING = StartupStep(1)
        @JvmField val ANALYTICS = StartupStep(2)
        @JvmField val ORDER_QUERY = StartupStep(3)
        @JvmField val PRODUCT_QUERY = StartupStep(4)
        @JvmField val CHECKOUT_QUERY = StartupStep(5)
        @JvmField val DEEP_LINKS = StartupStep(9)
    }

    /**
     * Kind 5 selects url, width, height and altText, then id. Every other kind selects id and a
     * url requested with an ImageTransformInput, and it asks for no width, height or altText.
     */
    override fun define(query: Storefront.ImageQuery) {
        when (kind) {
            5 -> {
                query.url().width().height().altText()
                query.startField("id")
            }
            else -> {
                query.startField("id")
                query.startField("url")
                // UrlArguments writes into the query's own builder, so its arguments land directly
                // after the url field name.
                val arguments = query.UrlArguments(query._queryBuilder)
                val transform = Storefront.ImageTransformInput()
                // Both limits come from the same DisplayWidth.pixels call for the application
                // instance, so the bound is square. A value of 1080 gives maxWidth 1080 and
                // maxHeight 1080.
                transform.maxWidth = DisplayWidth.pixels(BelritoApplication.instance)
                transform.maxHeight = DisplayWidth.pixels(BelritoApplication.instance)
                arguments.transform(transform)
                // firstArgument stays true until an argument is written, and writing the first
                // argument opens '('. Checking it here closes the list only when transform
                // actually opened it, which keeps the parentheses balanced.
                if (!arguments.firstArgument) {
                    arguments.queryBuilder.append(')')
                }
            }
        }
    }

    // Selects the customer's orders with prices, discounts, shipping address, fulfillments and line items.
    override fun define(query: Storefront.CustomerQuery) {
        query.startField("id")
        query.startField("orders")
        // builder, orderBuilder and every nested query below share one StringBuilder, so the text
        // comes out strictly in call order and reordering calls reorders the query.
        val builder = query._queryBuilder
        // add returns false for a name already in the set, and that is what turns a repeated
        // argument into the RuntimeException.
        val argumentNames = HashSet<String>()
        val reverse: Boolean? = true
        // noArguments is 1 while no argument has been written and 0 once '(' is open. It decides
        // whether the next argument starts with '(' or ',' and whether a closing ')' is needed.
        var noArguments: Int
        if (reverse != null) {
            if (!argumentNames.add("reverse")) {
                throw RuntimeException("Already specified argument reverse")
            }
            // With reverse true and first 250, the steps below write (reverse:true,first:250)
            // after the orders field name. reverse comes first because it is handled first.
            QueryParts.append(builder, '(', "reverse", ':')
            query._queryBuilder.append(reverse)
            noArguments = 0
        } else {
            noArguments = 1
        }
        val first: Int? = 250
        if (first != null) {
            if (!argumentNames.add("first")) {
                throw RuntimeException("Already specified argument first")
            }
            if (noArguments != 0) {
                builder.append('(')
                noArguments = 0
            } else {
                builder.append(',')
            }
            builder.append("first")
            builder.append(':')
            query._queryBuilder.append(first)
        }
        // The list is closed only if one was opened, so an empty argument list writes no
        // parentheses at all.
        if (noArguments == 0) {
            builder.append(')')
        }
        // Opens the orders selection; the last append of this method closes it.
        query._queryBuilder.append('{')
        val orderBuilder = query._queryBuilder
        QueryParts.append(orderBuilder, "edges", '{', "cursor", ',')
        orderBuilder.append("node")
        orderBuilder.append('{')
        // OrderQuery wraps the same builder, so its startField calls write the order's fields
        // inside the node block opened just above.
        val order = Storefront.OrderQuery(orderBuilder)
        order.startField("name")
        order.startField("financialStatus")
        order.startField("fulfillmentStatus")
        order.startField("originalTotalPrice")
        // Each money field is followed by a braced amount and currencyCode. The helper calls pass
        // one block's closing '}' together with the next field name and its '{', so the order of
        // calls here is the order in the output.
        QueryParts.append(orderBuilder, '{', "amount", ',', "currencyCode")
        FieldSwitch.closeThenOpen(orderBuilder, '}', order, "currentTotalTax", '{')
        QueryParts.append(orderBuilder, "currencyCode", ',', "amount", '}')
        FieldText.startAndOpen(order, "currentTotalPrice", orderBuilder, '{', "amount")
        QueryParts.append(orderBuilder, ',', "currencyCode", '}')
        FieldText.startAndOpen(order, "currentSubtotalPrice", orderBuilder, '{', "currencyCode")
        QueryParts.append(orderBuilder, ',', "amount", '}')
        order.startField("canceledAt")
        order.startField("cancelReason")
        order.startField("statusUrl")
        order.startField("discountApplications")
        // Each argument list gets its own fresh name set, so this first cannot clash with the
        // first already written for orders.
        val discountArgumentNames = HashSet<String>()
        // At most one discount application is requested per order.
        val discountFirst: Int? = 1
        val noDiscountArguments: Int
        if (discountFirst != null) {
            if (!discountArgumentNames.add("first")) {
                throw RuntimeException("Already specified argument first")
            }
            ArgumentText.appendArgument(orderBuilder, '(', "first", ':', discountFirst)
            noDiscountArguments = 0
        } else {
            noDiscountArguments = 1
        }
        if (noDiscountArguments == 0) {
            orderBuilder.append(')')
        }
        QueryParts.append(orderBuilder, '{', "edges", '{', "node")
        orderBuilder.append('{')
        val discount: Storefront.SelectionQuery<Storefront.DiscountApplicationQuery> = Storefront.DiscountApplicationQuery(orderBuilder)
        // value is a union, so each discount type selects both the PricingPercentageValue
        // percentage and the MoneyV2 amount with currencyCode through inline fragments. The code
        // fragment starts with applicable and the automatic one with title; their remaining fields
        // are the same.
        discount.startInlineFragment("DiscountCodeApplication")
        orderBuilder.append("applicable")
        QueryParts.append(orderBuilder, ',', "targetType", ',', "targetSelection")
        QueryParts.append(orderBuilder, ',', "allocationMethod", ',', "value")
        val codeValue: Storefront.SelectionQuery<*> = FragmentText.openFragment(orderBuilder, '{', orderBuilder, "PricingPercentageValue", "percentage")
        orderBuilder.append('}')
        codeValue.startInlineFragment("MoneyV2")
        orderBuilder.append("currencyCode")
        ClosingText.appendFieldAndClose(orderBuilder, ',', "amount", '}', '}')
        orderBuilder.append('}')
        discount.startInlineFragment("AutomaticDiscountApplication")
        orderBuilder.append("title")
        QueryParts.append(orderBuilder, ',', "targetType", ',', "targetSelection")
        QueryParts.append(orderBuilder, ',', "allocationMethod", ',', "value")
        val automaticValue: Storefront.PricingValueQuery = FragmentText.openFragment(orderBuilder, '{', orderBuilder, "MoneyV2", "amount")
        QueryParts.append(orderBuilder, ',', "currencyCode", '}')
        FieldStarts.fragmentThenField(automaticValue, "PricingPercentageValue", orderBuilder, "percentage", '}')
        // These closes, together with the '}' passed in the next call, end the discount blocks.
        // Their count must equal the '{' opened since discountApplications, or every later field
        // lands in the wrong object.
        CharText.appendAll(orderBuilder, '}', '}', '}', '}')
        FieldStarts.closeThenStartTwo(orderBuilder, '}', order, "currencyCode", "customerUrl")
        FieldStarts.startFour(order, "email", "orderNumber", "phone", "processedAt")
        FieldText.startAndOpen(order, "shippingDiscountAllocations", orderBuilder, '{', "allocatedAmount")
        QueryParts.append(orderBuilder, '{', "amount", ',', "currencyCode")
        orderBuilder.append('}')
        orderBuilder.append('}')
        order.startField("totalPrice")
        QueryParts.append(orderBuilder, '{', "amount", ',', "currencyCode")
        FieldSwitch.closeThenOpen(orderBuilder, '}', order, "totalRefunded", '{')
        QueryParts.append(orderBuilder, "amount", ',', "currencyCode", '}')
        FieldText.startAndOpen(order, "totalShippingPrice", orderBuilder, '{', "amount")
        QueryParts.append(orderBuilder, ',', "currencyCode", '}')
        FieldText.startAndOpen(order, "totalTax", orderBuilder, '{', "amount")
        QueryParts.append(orderBuilder, ',', "currencyCode", '}')
        FieldText.startAndOpen(order, "subtotalPrice", orderBuilder, '{', "amount")
        QueryParts.append(orderBuilder, ',', "currencyCode", '}')
        order.startField("customerLocale")
        order.startField("shippingAddress")
        orderBuilder.append('{')
        // MailingAddressQuery shares the builder, so the address fields go straight into the
        // shippingAddress block opened just above and closed right after zip.
        val address = Storefront.MailingAddressQuery(orderBuilder)
        address.startField("id")
        address.startField("formattedArea")
        address.startField("company")
        address.startField("address1")
        address.startField("countryCodeV2")
        FieldStarts.startFour(address, "address2", "city", "province", "country")
        FieldStarts.startFour(address, "firstName", "lastName", "name", "phone")
        address.startField("zip")
        orderBuilder.append('}')
        order.startField("successfulFulfillments")
        val fulfillmentArgumentNames = HashSet<String>()
        // Fulfillments, their line items and the order's line items each ask for up to 250
        // entries.
        val fulfillmentFirst: Int? = 250
        val noFulfillmentArguments: Int
        if (fulfillmentFirst != null) {
            if (!fulfillmentArgumentNames.add("first")) {
                throw RuntimeException("Already specified argument first")
            }
            ArgumentText.appendArgument(orderBuilder, '(', "first", ':', fulfillmentFirst)
            noFulfillmentArguments = 0
        } else {
            noFulfillmentArguments = 1
        }
        if (noFulfillmentArguments == 0) {
            orderBuilder.append(')')
        }
        // Opens successfulFulfillments. trackingInfo, trackingCompany and fulfillmentLineItems
        // follow, and the block closes once the trailing trackingInfo block is written.
        orderBuilder.append('{')
        orderBuilder.append("trackingInfo")
        HashSet<String>()
        orderBuilder.append('{')
        orderBuilder.append("url")
        // Ends trackingInfo with number, closes it, and writes the comma that separates it from
        // trackingCompany.
        ClosingText.appendFieldAndClose(orderBuilder, ',', "number", '}', ',')
        orderBuilder.append("trackingCompany")
        orderBuilder.append(',')
        orderBuilder.append("fulfillmentLineItems")
        val lineItemArgumentNames = HashSet<String>()
        val lineItemFirst: Int? = 250
        val noLineItemArguments: Int
        if (lineItemFirst != null) {
            if (!lineItemArgumentNames.add("first")) {
                throw RuntimeException("Already specified argument first")
            }
            ArgumentText.appendArgument(orderBuilder, '(', "first", ':', lineItemFirst)
            noLineItemArguments = 0
        } else {
            noLineItemArguments = 1
        }
        if (noLineItemArguments == 0) {
            orderBuilder.append(')')
        }
        QueryParts.append(orderBuilder, '{', "edges", '{', "cursor")
        QueryParts.append(orderBuilder, ',', "node", '{', "quantity")
        QueryParts.append(orderBuilder, ',', "lineItem", '{', "title")
        QueryParts.append(orderBuilder, ',', "quantity", ',', "variant")
        orderBuilder.append('{')
        // ProductVariantQuery is built on orderBuilder, so variantQuery._queryBuilder is the same
        // text. Here product, price, compareAtPrice and image are each wrapped in explicit braces.
        val variantQuery: Storefront.SelectionQuery<*> = Storefront.ProductVariantQuery(orderBuilder)
        variantQuery.startField("requiresShipping")
        variantQuery.startField("title")
        variantQuery.startField("product")
        variantQuery._queryBuilder.append('{')
        Storefront.ProductQuery(variantQuery._queryBuilder).startField("title")
        variantQuery._queryBuilder.append('}')
        variantQuery.startField("price")
        variantQuery._queryBuilder.append('{')
        com.belrito.base.util.FontStyle.appendQueryParts(variantQuery._queryBuilder, "amount", ',', "currencyCode")
        variantQuery._queryBuilder.append('}')
        variantQuery.startField("compareAtPrice")
        variantQuery._queryBuilder.append('{')
        com.belrito.base.util.FontStyle.appendQueryParts(variantQuery._queryBuilder, "amount", ',', "currencyCode")
        variantQuery._queryBuilder.append('}')
        variantQuery.startField("image")
        variantQuery._queryBuilder.append('{')
        // The variant image uses the plain url, width, height and altText selection with no
        // transform, unlike the kind-dependent image definition.
        Storefront.ImageQuery(variantQuery._queryBuilder).url().width().height().altText()
        variantQuery._queryBuilder.append('}')
        // These five closes end variant, lineItem, node, edges and fulfillmentLineItems. The comma
        // then lets trackingInfo follow inside successfulFulfillments.
        orderBuilder.append('}')
        orderBuilder.append('}')
        CharText.appendAll(orderBuilder, '}', '}', '}', ',')
        orderBuilder.append("trackingInfo")
        HashSet<String>()
        orderBuilder.append('{')
        orderBuilder.append("url")
        orderBuilder.append(',')
        orderBuilder.append("number")
        orderBuilder.append('}')
        // Closes successfulFulfillments, whose '{' was written right after its argument list.
        orderBuilder.append('}')
        order.startField("lineItems")
        val orderLineArgumentNames = HashSet<String>()
        val orderLineFirst: Int? = 250
        val noOrderLineArguments: Int
        if (orderLineFirst != null) {
            if (!orderLineArgumentNames.add("first")) {
                throw RuntimeException("Already specified argument first")
            }
            ArgumentText.appendArgument(orderBuilder, '(', "first", ':', orderLineFirst)
            noOrderLineArguments = 0
        } else {
            noOrderLineArguments = 1
        }
        if (noOrderLineArguments == 0) {
            orderBuilder.append(')')
        }
        QueryParts.append(orderBuilder, '{', "edges", '{', "cursor")
        // The helper is given the pieces ',', node and '{' along with the builder. It returns the
        // OrderLineItemQuery through which the line fields below are written.
        val lineItem: Storefront.OrderLineItemQuery = PreferenceAndQueryHelper.startOrderLineItemQuery(orderBuilder, ',', "node", '{', orderBuilder)
        lineItem.startField("discountedTotalPrice")
        orderBuilder.append('{')
        orderBuilder.append("amount")
        QueryParts.append(orderBuilder, ',', "currencyCode", '}')
        lineItem.startField("currentQuantity")
        lineItem.startField("originalTotalPrice")
        orderBuilder.append('{')
        QueryParts.append(orderBuilder, "currencyCode", ',', "amount", '}')
        // The line's variant is what a reorder adds again and what the order detail prices and opens.
        lineItem.startField("variant")
        // Written as one literal piece, so its inner braces balance on their own and no other call
        // opens or closes anything around them.
        orderBuilder.append("{id,price{amount,currencyCode},product{id}}")
        FieldStarts.startTwoThenClose(lineItem, "quantity", "title", orderBuilder, '}')
        // These close the line item edges, lineItems, the order node and the orders edges. The
        // next append then closes the orders selection.
        CharText.appendAll(orderBuilder, '}', '}', '}', '}')
        query._queryBuilder.append('}')
    }

    /**
     * The checks run in this order, so a device that reports several features gets the first
     * match: television yields tv even if it also reports watch. embedded is checked only on API
     * level 26 and above, and a device matching none gets an empty string. value must be a
     * Context, or the cast throws ClassCastException.
     */
    override fun extract(value: Any?): String {
        val context = value as Context
        val sdkInt = Build.VERSION.SDK_INT
        return if (context.packageManager.hasSystemFeature("android.hardware.type.television")) "tv"
        else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) "watch"
        else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) "auto"
        else if (sdkInt >= Build.VERSION_CODES.O && context.packageManager.hasSystemFeature("android.hardware.type.embedded")) "embedded"
        else ""
    }

    /**
     * Kind 0 starts FeatureModule, and any other kind sets up crash handling and report upload.
     * Both branches do nothing when enabled is false.
     */
    override fun onCompleted(enabled: Boolean) {
        when (kind) {
            0 -> {
                if (enabled) {
                    val module = FeatureModule.INSTANCE
                    // If CrashShield has already marked FeatureModule as crashing, start is
                    // skipped. Otherwise a Throwable from start goes to handleThrowable instead of
                    // escaping this callback.
                    if (!CrashShieldHandler.isObjectCrashing(FeatureModule::class.java)) {
                        try {
                            // active is set before start runs, so it stays true even when start
                            // throws.
                            FeatureModule.active = true
                            module.start()
                        } catch (e: Throwable) {
                            CrashShieldHandler.handleThrowable(e, FeatureModule::class.java)
                        }
                    }
                }
            }
            else -> {
                if (enabled) {
                    val registry = CrashHandler.registry
                    // The lock makes the instance check and the handler install one step for
                    // callers of this method, so two concurrent calls here cannot both install a
                    // handler.
                    synchronized(registry) {
                        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                            registry.sendReports()
                        }
                        // A later enable finds instance already set and only logs a warning, so
                        // this path installs the handler at most once.
                        if (CrashHandler.instance != null) {
                            Log.w(CrashHandler.TAG, "Already enabled!")
                        } else {
                            // The current default handler is passed to the new CrashHandler before
                            // the new handler replaces it as default.
                            val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
                            val handler = CrashHandler(defaultUncaughtExceptionHandler, null)
                            CrashHandler.instance = handler
                            Thread.setDefaultUncaughtExceptionHandler(handler)
                        }
                    }
                    if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                        ReportAnalyzer.analysisEnabled = true
                        if (FacebookSdk.getAutoLogAppEventsEnabled() && !Utility.isDataProcessingRestricted) {
                            val reportDir = InstrumentUtility.getInstrumentReportDir()
                            // Both a missing directory and a null from listFiles give an empty
                            // array, so the loop then has nothing to upload.
                            val files: Array<File> = if (reportDir == null) {
                                arrayOf()
                            } else {
                                reportDir.listFiles(ReportFileFilter.INSTANCE) ?: arrayOf()
                            }
                            val requests = ArrayList<GraphRequest>()
                            for (file in files) {
                                val data = InstrumentData.Builder.load(file)
                                // Report data that is not valid gets no request.
                                if (data.isValid) {
                                    val payload = JSONObject()
                                    // A JSONException drops only this file's request, and the loop
                                    // continues with the remaining files.
                                    try {
                                        payload.put("crash_shield", data.toString())
                                        // The graph path is the application ID followed by
                                        // /instruments; an ID of 123 gives 123/instruments.
                                        val path = String.format("%s/instruments", FacebookSdk.getApplicationId())
                                        // Each request carries its own ReportUploadCallback built
                                        // from that file's data, so each response is handled with
                                        // the data it belongs to.
                                        requests.add(GraphRequest.newPostRequest(null, path, payload, ReportUploadCallback(data)))
                                    } catch (e: JSONException) {
                                    }
                                }
                            }
                            // All collected requests go out as one asynchronous batch, and no
                            // batch is made when none were collected.
                            if (!requests.isEmpty()) {
                                val batch = GraphRequestBatch(requests)
                                GraphRequest.executeBatchAsync(batch)
                            }
                        }
                        // enable runs whenever the CrashShield feature is on, even when the upload
                        // block above was skipped.
                        CrashShieldHandler.enable()
                    }
                    FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)
                }
            }
        }
    }

    /**
     * Wraps the same builder in a new MutationQuery, so whatever ServiceMutationDefinition selects
     * is written into this query's text.
     */
    override fun define(query: Storefront.MutationQuery) {
        ServiceMutationDefinition().define(Storefront.MutationQuery(query._queryBuilder))
    }

    override fun onResult(success: Boolean, args: Array<Any?>) {
    }
}
